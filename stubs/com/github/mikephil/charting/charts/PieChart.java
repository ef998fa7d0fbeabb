// Part of the stand-in for MPAndroidChart (not served by any registry): a pie chart view that keeps its
// data and draws it plainly, one solid slice an entry with its value written by the data's formatter;
// it does not rotate on touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart {
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private float mRotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PieData getData() {
        return (PieData) mData;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas MPAndroidChart writes its no-data text in
        // the view.
        if (mData == null) {
            return;
        }
        // Only the first data set is drawn, and the formatter below is always given data set index
        // 0.
        IPieDataSet set = (IPieDataSet) mData.getDataSets().get(0);
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        if (total <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + mExtraLeftOffset * density;
        float top = getPaddingTop() + mExtraTopOffset * density;
        float right = getWidth() - getPaddingRight() - mExtraRightOffset * density;
        float bottom = getHeight() - getPaddingBottom() - mExtraBottomOffset * density;
        float radius = Math.min(right - left, bottom - top) / 2;
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(mData.getValueTextColor());
        text.setTextSize(mData.getValueTextSize() * density);
        text.setTypeface(mData.getValueTypeface());
        text.setTextAlign(Paint.Align.CENTER);
        IValueFormatter formatter = mData.getValueFormatter();
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / total * 360f;
            slice.setColor(set.getColor(i));
            // Each slice is a full wedge to the centre; MPAndroidChart's pie chart leaves a hole
            // in the middle by default, which this stub never draws.
            canvas.drawArc(circle, angle, sweep, true, slice);
            float value = mUsePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String label = formatter != null ? formatter.getFormattedValue(value, entry, 0, mViewPortHandler)
                    : String.valueOf(value);
            if (mDrawEntryLabels && entry.getLabel() != null) {
                label = entry.getLabel() + " " + label;
            }
            double middle = Math.toRadians(angle + sweep / 2);
            canvas.drawText(label, cx + (float) (radius * 0.6 * Math.cos(middle)),
                    cy + (float) (radius * 0.6 * Math.sin(middle)), text);
            angle += sweep;
        }
    }
}
