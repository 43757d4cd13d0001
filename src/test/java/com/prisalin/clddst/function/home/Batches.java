/*
 * Reads batches and their waybills from the server's state, so tests can check stored fields after
 * a screen action. waybill searches each batch's waybills array in turn and returns the first
 * match, or null when no batch holds that wId.
 */
package com.prisalin.clddst.function.home;

import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;

/** The stub server's batches and waybills, as the 派件 tests read them. */
final class Batches {

    private Batches() {
    }

    static JsonObject batch(String batchId) {
        return JobTest.find(AppStart.server.getState().batches, "batchId", batchId);
    }

    static JsonObject waybill(String wId) {
        for (JsonObject batch : AppStart.server.getState().batches) {
            JsonObject waybill = JobTest.find(batch.getAsJsonArray("waybills"), "wId", wId);
            if (waybill != null) {
                return waybill;
            }
        }
        return null;
    }
}
