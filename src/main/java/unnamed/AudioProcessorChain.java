/*
 * Runs audio through an ordered list of stages taken from a FilterList, and only stages that
 * report active take part. configure walks every stage to settle the output format. prepare
 * flushes the stages and records the active ones with their current output buffers, and
 * processBuffer then pumps data from stage to stage until nothing moves. outputBuffers and
 * activeProcessors are index-aligned, so prepare must run before processBuffer or isEnded.
 * Equality is by the identity of the stages, in order.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AudioProcessorChain {

    public final ArrayList activeProcessors;
    public ByteBuffer[] outputBuffers;
    public final FilterList filterList;
    public boolean ended;

    public AudioProcessorChain(FilterList filterList) {
        this.filterList = filterList;
        this.activeProcessors = new ArrayList();
        this.outputBuffers = new ByteBuffer[0];
        this.ended = false;
    }

    public final StreamFormat configure(StreamFormat audioFormat) throws AudioFormatException {

        StreamFormat NotSetFormat = StreamFormat.NOT_SET;
        if (audioFormat.equals(NotSetFormat)) {
            throw new AudioFormatException("Unhandled input format:", audioFormat);
        }

        int i = 0;
        while (true) {
            FilterList filterList = this.filterList;
            if (i >= filterList.size) {
                return audioFormat;
            }
            // Every stage is configured, but only an active one passes its output format on. With
            // A active and B inactive, B sees A's output format, and that format is what is
            // returned.
            AudioStage audioProcessor = (AudioStage) filterList.get(i);
            StreamFormat outAudioFormat = audioProcessor.configure(audioFormat);
            if (audioProcessor.isActive()) {
                boolean isNotSet = outAudioFormat.equals(NotSetFormat);
                StateChecks.checkState(!isNotSet);
                audioFormat = outAudioFormat;
            }

            ++i;
        }
    }

    public final void prepare(AudioBuffer buffer) {
        ArrayList targetList = this.activeProcessors;
        targetList.clear();
        this.ended = false;
        // The starting position is mapped through each active stage in turn and must stay
        // non-negative after each stage.
        long resource = buffer.position;

        int i = 0;
        while (true) {
            FilterList filterList = this.filterList;
            if (i < filterList.size) {
                AudioStage audioProcessor = (AudioStage) filterList.get(i);
                new AudioBuffer (resource);
                audioProcessor.flush();
                if (audioProcessor.isActive()) {
                    resource = audioProcessor.mapPosition(resource);
                    StateChecks.checkState(resource >= 0L);
                    targetList.add(audioProcessor);
                }
                ++i;
            } else {
                // The array is sized after the scan, so getLastIndex, which reads this length,
                // matches the active count. With no active stages it is -1 and the fill loop does
                // nothing.
                this.outputBuffers = new ByteBuffer[targetList.size()];
                int j = 0;
                int index;
                while (true) {
                    index = j;
                    if (index > this.getLastIndex()) {
                        break;
                    }
                    this.outputBuffers[j] = ((AudioStage) targetList.get(j)).getOutput();
                    ++j;
                }

                return;
            }
        }
    }

    public final boolean hasActiveProcessors() {
        return !this.activeProcessors.isEmpty();
    }

    public final boolean isEnded() {
        if (this.ended) {
            Object ao = this.activeProcessors.get(this.getLastIndex());

            // Only the last active stage matters here: the chain is done when that stage has ended
            // and its output has been fully read.
            if (((AudioStage) ao).isEnded() &&
                    !this.outputBuffers[this.getLastIndex()].hasRemaining()) {
                return true;
            }
        }

        return false;
    }

    public final void processBuffer(ByteBuffer inputBuffer) {
        boolean madeProgress;
        do {
            madeProgress = false;

            // A stage takes new input only once its own output has been fully consumed, so no
            // output buffer is replaced before the next stage has read it.
            for (int i = 0; i <= this.getLastIndex(); ++i) {
                if (!this.outputBuffers[i].hasRemaining()) {
                    ArrayList targetList = this.activeProcessors;
                    AudioStage processor = (AudioStage) targetList.get(i);
                    if (processor.isEnded()) {
                        // An ended stage whose output is drained passes end of stream on to the
                        // following stage.
                        if (!this.outputBuffers[i].hasRemaining() && i < this.getLastIndex()) {
                            ((AudioStage) targetList.get(i + 1)).queueEndOfStream();
                        }
                    } else {
                        // Stage 0 reads the caller's buffer, or the shared empty buffer once that
                        // buffer is drained. Later stages read the previous stage's output.
                        ByteBuffer input = i > 0 ? this.outputBuffers[i - 1] : (inputBuffer.hasRemaining() ? inputBuffer : AudioStage.EMPTY_BUFFER);
                        long l = input.remaining();
                        processor.queueInput(input);
                        this.outputBuffers[i] = processor.getOutput();

                        // Progress means input was consumed or output appeared. For example, 100
                        // bytes remaining before and 40 after gives 60 consumed. The outer loop
                        // stops after a full sweep with no progress.
                        long i1 = l - (long) input.remaining();
                        boolean b = i1 > 0L || this.outputBuffers[i].hasRemaining();

                        madeProgress |= b;
                    }
                }
            }
        } while (madeProgress);

    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AudioProcessorChain) {
                AudioProcessorChain audioProcessorChain = (AudioProcessorChain) other;
                FilterList filterList = this.filterList;
                int elems = filterList.size;
                int otherElems = audioProcessorChain.filterList.size;

                if (elems == otherElems) {
                    for (int i = 0; i < filterList.size; ++i) {
                        // Stages are compared by reference, not with equals.
                        if (filterList.get(i) != audioProcessorChain.filterList.get(i)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public final int getLastIndex() {
        return this.outputBuffers.length - 1;
    }

    @Override
    public final int hashCode() {
        return this.filterList.hashCode();
    }
}
