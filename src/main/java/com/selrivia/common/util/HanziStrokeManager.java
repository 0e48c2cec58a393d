/*
 * Turns a character into an asset file name made of its code points in hex, reads that file fully,
 * and decodes it as UTF-8. It then parses the text with fastjson and returns the strokes array as
 * JSON text together with the medians as nested integer lists.
 */
package com.selrivia.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.Utils;
import com.selrivia.common.bean.HanziStrokeData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stroke order data per character from assets/hanzi/<hex code point>.json (npm package hanzi-writer-data,
 * files renamed from <char>.json because aapt takes only ASCII asset names).
 */
public class HanziStrokeManager {
    private static final HanziStrokeManager INSTANCE = new HanziStrokeManager();

    public static HanziStrokeManager getInstance() {
        return INSTANCE;
    }

    /** null when the character has no data. */
    public HanziStrokeData getStrokeData(String hanzi) {
        // Each code point becomes lowercase hex without padding and the parts are joined. For
        // example, U+4E00 gives "4e00", so the asset is hanzi/4e00.json; several characters would
        // join into one name.
        String name = hanzi.codePoints().mapToObj(Integer::toHexString).collect(Collectors.joining());
        try (InputStream in = Utils.getApp().getAssets().open("hanzi/" + name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; it also stops on 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Bytes are decoded only after the whole file is read, so a multi-byte UTF-8 character
            // is never split across two buffer reads.
            JSONObject json = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            // strokes goes back out as JSON array text. medians becomes one list per stroke, made
            // of points that are each a list of integers.
            return new HanziStrokeData(json.getJSONArray("strokes").toJSONString(),
                    json.getObject("medians", new TypeReference<List<List<List<Integer>>>>() {}));
        } catch (IOException e) {
            // A missing asset makes open throw an IOException, so a character without data yields
            // null.
            return null;
        }
    }
}
