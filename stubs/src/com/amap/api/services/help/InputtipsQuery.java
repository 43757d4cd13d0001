// Stand-in for the AMap SDK class InputtipsQuery: a typed keyword to suggest places for (Inputtips
// suggests none, so nothing of it is kept).
package com.amap.api.services.help;

public class InputtipsQuery {

    public InputtipsQuery(String keyword, String city) {
    }

    public void setCityLimit(boolean cityLimit) {
    }
}
