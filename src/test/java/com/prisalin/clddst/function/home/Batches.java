package com.prisalin.clddst.function.home;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;

/** The stub server's batches and waybills, as the 派件 tests read them. */
final class Batches {

    private Batches() {
    }

    static JsonObject batch(String batchId) {
        for (JsonObject batch : AppStart.server.getState().batches) {
            if (batchId.equals(batch.get("batchId").getAsString())) {
                return batch;
            }
        }
        return null;
    }

    static JsonObject waybill(String wId) {
        for (JsonObject batch : AppStart.server.getState().batches) {
            for (JsonElement waybill : batch.getAsJsonArray("waybills")) {
                if (wId.equals(waybill.getAsJsonObject().get("wId").getAsString())) {
                    return waybill.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
