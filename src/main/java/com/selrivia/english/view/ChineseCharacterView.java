/*
 * Renders a character in a view: setStrokesBySvg turns each SVG path string into a Path,
 * setMedianPaths turns point lists into polylines, and onDraw fits the 1024 box to the view's
 * shorter side and centres it. shownStrokes is the only progress state: strokes below it are black
 * and the rest light grey. redraw either sets it to the stroke count at once or animates it up
 * from 0 at 500 ms per stroke, invalidating on each frame.
 */
package com.selrivia.english.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws one character from hanzi-writer stroke data: SVG paths (M/L/Q/C/Z) in a 1024 box whose y
 * axis points up (y' = 900 - y), scaled to the view. With autoDraw the strokes appear one by one.
 */
public class ChineseCharacterView extends View {
    /**
     * Matches either one command letter or one number with an optional minus sign and decimal
     * part; find skips the commas and spaces between tokens.
     */
    private static final Pattern TOKEN = Pattern.compile("[MLQCZ]|-?\\d+(\\.\\d+)?");

    public List<Path> strokes = new ArrayList<>();
    public List<Path> medians = new ArrayList<>();
    public boolean autoDraw, showMedian;
    /** Number of strokes drawn in black; the rest are drawn grey. */
    public float shownStrokes;
    public ValueAnimator animator;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint medianPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChineseCharacterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        medianPaint.setStyle(Paint.Style.STROKE);
        medianPaint.setStrokeWidth(8);
        medianPaint.setColor(Color.RED);
    }

    /** Takes the JSON array text of SVG path strings; empty text removes the strokes. */
    public void setStrokesBySvg(String svgJson) {
        strokes.clear();
        if (svgJson != null && !svgJson.isEmpty()) {
            for (String d : JSON.parseArray(svgJson, String.class)) {
                strokes.add(parseSvgPath(d));
            }
        }
        invalidate();
    }

    /**
     * Each inner list holds one stroke's [x, y] points in the upward-y box, and y is flipped the
     * same way as in the SVG paths; the first point moves and each later point adds a straight
     * line.
     */
    public void setMedianPaths(List<List<List<Integer>>> points) {
        medians.clear();
        for (List<List<Integer>> stroke : points) {
            Path path = new Path();
            for (int i = 0; i < stroke.size(); i++) {
                float x = stroke.get(i).get(0), y = 900 - stroke.get(i).get(1);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            medians.add(path);
        }
        invalidate();
    }

    public void setAutoDraw(boolean autoDraw) {
        this.autoDraw = autoDraw;
    }

    public void setShowMedian(boolean showMedian) {
        this.showMedian = showMedian;
        invalidate();
    }

    /** Shows the strokes again: one by one when autoDraw is set and skipAnimation is false. */
    public void redraw(boolean skipAnimation) {
        clearStrokes();
        // With no strokes the else branch runs and shownStrokes stays 0, so nothing is drawn
        // black.
        if (autoDraw && !skipAnimation && !strokes.isEmpty()) {
            animator = ValueAnimator.ofFloat(0, strokes.size());
            // Gives 500 ms per stroke: 3 strokes animate over 1500 ms while shownStrokes rises
            // from 0 to 3.
            animator.setDuration(strokes.size() * 500L);
            animator.addUpdateListener(a -> {
                shownStrokes = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shownStrokes = strokes.size();
        }
    }

    /** Stops an animation and draws every stroke grey. */
    public void clearStrokes() {
        if (animator != null) {
            animator.cancel();
        }
        shownStrokes = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fits the box to the shorter side: a 512 by 800 view gives scale 0.5, the box becomes 512
        // square, and the translate moves it down by (800 - 512) / 2 = 144.
        float scale = Math.min(getWidth(), getHeight()) / 1024f;
        canvas.save();
        canvas.translate((getWidth() - 1024 * scale) / 2, (getHeight() - 1024 * scale) / 2);
        canvas.scale(scale, scale);
        for (int i = 0; i < strokes.size(); i++) {
            // The cast drops the fraction, so at an animated value of 1.7 only the first stroke is
            // black, and the second turns black only when the value reaches 2.
            strokePaint.setColor(i < (int) shownStrokes ? Color.BLACK : Color.LTGRAY);
            canvas.drawPath(strokes.get(i), strokePaint);
        }
        if (showMedian) {
            for (Path median : medians) {
                canvas.drawPath(median, medianPaint);
            }
        }
        canvas.restore();
    }

    public static Path parseSvgPath(String d) {
        Path path = new Path();
        float[] n = new float[6];
        int count = 0;
        char command = 'M';
        Matcher m = TOKEN.matcher(d);
        while (m.find()) {
            String token = m.group();
            // A letter starts a new command and drops any numbers read so far; Z closes the
            // current subpath and takes no numbers.
            if (Character.isLetter(token.charAt(0))) {
                command = token.charAt(0);
                count = 0;
                if (command == 'Z') {
                    path.close();
                }
                continue;
            }
            // Even places are x, odd places y, which is flipped into the view's downward axis.
            n[count] = count % 2 == 0 ? Float.parseFloat(token) : 900 - Float.parseFloat(token);
            count++;
            // After a full segment count resets but the command stays, so "M 10 20 L 30 40 50 60"
            // gives moveTo(10, 880), lineTo(30, 860) and then lineTo(50, 840).
            if (command == 'M' && count == 2) {
                path.moveTo(n[0], n[1]);
            } else if (command == 'L' && count == 2) {
                path.lineTo(n[0], n[1]);
            } else if (command == 'Q' && count == 4) {
                path.quadTo(n[0], n[1], n[2], n[3]);
            } else if (command == 'C' && count == 6) {
                path.cubicTo(n[0], n[1], n[2], n[3], n[4], n[5]);
            } else {
                continue;
            }
            count = 0;
        }
        return path;
    }
}
