/*
 * Stand-in for tyrantgit's ExplosionField, which no registry serves: a full-window overlay on which
 * a view's picture bursts into particles that fly out and fade over half a second. The exploded
 * view itself is left as it is.
 */
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Unlike tyrantgit's library, whose explode first shakes the view briefly, this stub adds no
 * shake. It also differs when explosions overlap: every call adds to one shared particle list and
 * one progress value, so a second explode restarts the fade for all particles, and the first
 * animation to end clears every particle.
 */
public class ExplosionField extends View {
    private static final long DURATION = 500;
    /** Particles per side of the grid that samples the view's picture. */
    private static final int GRID = 8;
    private final List<float[]> particles = new ArrayList<>();
    private final Paint paint = new Paint();
    private final Random random = new Random();
    private float progress;

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(View view) {
        int w = view.getWidth(), h = view.getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        int[] at = new int[2], self = new int[2];
        view.getLocationInWindow(at);
        getLocationInWindow(self);
        float size = Math.max(w, h) / (float) GRID;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                int x = (int) ((i + 0.5f) * w / GRID), y = (int) ((j + 0.5f) * h / GRID);
                int color = picture.getPixel(x, y);
                if (Color.alpha(color) == 0) {
                    continue;
                }
                double angle = random.nextDouble() * 2 * Math.PI;
                float reach = (0.5f + random.nextFloat()) * Math.max(w, h);
                // x, y, dx, dy, radius, colour
                particles.add(new float[]{at[0] - self[0] + x, at[1] - self[1] + y,
                        (float) Math.cos(angle) * reach, (float) Math.sin(angle) * reach, size / 2, color});
            }
        }
        picture.recycle();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                particles.clear();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] p : particles) {
            paint.setColor((int) p[5]);
            paint.setAlpha((int) (Color.alpha((int) p[5]) * (1 - progress)));
            canvas.drawCircle(p[0] + p[2] * progress, p[1] + p[3] * progress, p[4] * (1 - progress / 2), paint);
        }
    }
}
