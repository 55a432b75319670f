package com.vivo.unionsdk.open;

import java.util.List;

/* Stand-in for the vivo union SDK public API class of this name (the SDK jar is not in the project). */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> infos);
}
