package com.selrivia.common.bean;

import java.util.List;

/** One character's strokes: SVG path strings (as a JSON array text) and their median points. */
public class HanziStrokeData {
    private final String strokes;
    private final List<List<List<Integer>>> medians;

    public HanziStrokeData(String strokes, List<List<List<Integer>>> medians) {
        this.strokes = strokes;
        this.medians = medians;
    }

    public String getStrokes() {
        return strokes;
    }

    public List<List<List<Integer>>> getMedians() {
        return medians;
    }
}
