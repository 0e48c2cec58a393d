package com.selrivia.english.area8;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selrivia.english.TestServer;
import com.selrivia.english.activity.ReadPractiseSvgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZzShot extends Area8 {
    @Test
    public void shot() throws Exception {
        ReadPractiseSvgActivity a = start(ReadPractiseSvgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReadPractiseSvgActivity.class).putExtra("INITIAL", "m").putExtra("FINALS", "a"));
        TestServer.await(() -> a.toneItems.size() > 0);
        idle(2500);
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/a8-svg.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
