package net.peltetix.compass.support;

import android.os.IInterface;

public interface ResultListener extends IInterface {
    void onResult(ResultData result);
}
