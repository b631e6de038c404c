/** Stand-in for the pie chart library's PieChart: draws coloured slices and reports taps on them. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Slices follow the entries clockwise from twelve o'clock, each sized by its share of the total y,
 * in a circle centred in the view. Description, centre text, transparent circle, rotation and
 * legend settings change nothing.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private PieData data;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) {
    }

    public void setCenterTextSize(float size) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private List<PieEntry> entries() {
        return data == null ? null : data.getDataSet().getEntries();
    }

    private float total() {
        float total = 0f;
        List<PieEntry> entries = entries();
        if (entries != null) {
            for (PieEntry entry : entries) {
                total += Math.max(0f, entry.getY());
            }
        }
        return total;
    }

    /** The slice's share of the circle in degrees; negative values count as 0. */
    private static float sweep(PieEntry entry, float total) {
        return Math.max(0f, entry.getY()) / total * 360f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = total();
        if (total <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        List<Integer> colors = data.getDataSet().getColors();
        List<PieEntry> entries = entries();
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweep(entries.get(i), total);
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    /**
     * Returns the index of the slice at this angle, in degrees clockwise from three o'clock as
     * Canvas measures them, or -1 when there is nothing to select.
     */
    private int getIndexForAngle(float angle) {
        float total = total();
        if (total <= 0f) {
            return -1;
        }
        float fromTop = ((angle + 90f) % 360f + 360f) % 360f;
        List<PieEntry> entries = entries();
        float end = 0f;
        int last = -1;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweep(entries.get(i), total);
            if (sweep <= 0f) {
                continue;
            }
            end += sweep;
            last = i;
            if (fromTop < end) {
                return i;
            }
        }
        return last;
    }

    /** Returns the index of the slice under this point of the view, or -1 outside the circle. */
    public int getIndexForTouch(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (Math.sqrt(dx * dx + dy * dy) > radius()) {
            return -1;
        }
        return getIndexForAngle((float) Math.toDegrees(Math.atan2(dy, dx)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = getIndexForTouch(event.getX(), event.getY());
            if (listener != null) {
                if (index >= 0) {
                    PieEntry entry = entries().get(index);
                    listener.onValueSelected(entry, new Highlight(index, entry.getY(), 0));
                } else {
                    listener.onNothingSelected();
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
