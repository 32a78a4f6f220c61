/*
 * Covers EffectChangerHelper's 34 filter positions. Each position must give a FilterRender of its
 * own class whose fragment shader compiles with the external glslangValidator. setTouch must reach
 * the renderer of the selected position, which the second test confirms by reading the renderer's
 * copied touch fields through reflection after onDraw.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ezandroid.ezfilter.core.FilterRender;
import peldaria.glitchvideo.photoeditor.FilterEffects.EffectChangerHelper;
import peldaria.glitchvideo.photoeditor.FilterEffects.TouchEffectChanger;
import peldaria.glitchvideo.photoeditor.FilterEffects.WavesEffectChanger;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh helper.
     */
    private final EffectChangerHelper helper = new EffectChangerHelper(RuntimeEnvironment.getApplication(), true);

    @Test
    public void everyPositionGivesItsOwnRendererWhoseShaderCompiles() throws Exception {
        Set<Class<?>> classes = new HashSet<>();
        for (int pos = 0; pos < 34; pos++) {
            FilterRender render = helper.getSelectedFilter(pos);
            assertNotNull("position " + pos, render);
            classes.add(render.getClass());
            File shader = File.createTempFile("effect" + pos + "_", ".frag");
            // The "#version 100" header makes the validator check the source as GLSL ES 1.00, and
            // the .frag suffix tells it the source is a fragment shader.
            Files.write(shader.toPath(), ("#version 100\n" + render.getFragmentShader()).getBytes(StandardCharsets.UTF_8));
            // This needs glslangValidator installed at /usr/bin. Errors are merged into stdout, so
            // the failure message carries the compiler output for the failing position.
            Process glslang = new ProcessBuilder("/usr/bin/glslangValidator", shader.getPath())
                    .redirectErrorStream(true).start();
            String output = new String(glslang.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals("position " + pos + " (" + render.getClass().getSimpleName() + "):\n" + output,
                    0, glslang.waitFor());
            shader.delete();
        }
        // 34 distinct classes means no two positions share a renderer class.
        assertEquals(34, classes.size());
    }

    @Test
    public void setTouchReachesTheRendererOfTheSelectedPosition() throws Exception {
        for (int pos = 0; pos < 34; pos++) {
            FilterRender render = helper.getSelectedFilter(pos);
            // Each position gets its own coordinates, for example 105 and 505 at position 5, so a
            // value left over from another position would fail the check.
            float x = 100 + pos, y = 500 + pos;
            helper.setTouch(x, y);
            render.onDraw();
            // Positions 0 and 28 do not take touch input, so their copied fields must stay at 0.
            boolean takesTouch = pos != 0 && pos != 28;
            String name = "position " + pos + " (" + render.getClass().getSimpleName() + ")";
            assertEquals(name, takesTouch ? x : 0f, copied(render, "X"), 0f);
            assertEquals(name, takesTouch ? y : 0f, copied(render, "Y"), 0f);
        }
    }

    /** The touch value the renderer copied in onDraw for its shader. */
    private static float copied(FilterRender render, String axis) throws Exception {
        // WavesEffectChanger stores previousTouchX/Y, and every other renderer inherits touchX/Y
        // from TouchEffectChanger. The field is looked up on its declaring class because
        // getDeclaredField does not search superclasses.
        Field field = render instanceof WavesEffectChanger
                ? WavesEffectChanger.class.getDeclaredField("previousTouch" + axis)
                : TouchEffectChanger.class.getDeclaredField("touch" + axis);
        field.setAccessible(true);
        return field.getFloat(render);
    }
}
