package unnamed;

public interface SensorEventListener2 extends SensorListener {}
