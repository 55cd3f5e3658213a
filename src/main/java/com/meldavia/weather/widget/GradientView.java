/*
 * Custom view that fills its whole area with a five-color diagonal linear gradient.
 */
package com.meldavia.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.meldavia.weahter.R;

public class GradientView extends View {
    /**
     * One paint is reused across draws; only its shader is replaced each time.
     */
    private Paint mPaint=new Paint();
    private Context mContext;
    public GradientView(Context context) {
        super(context);
        mContext =context;
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext =context;
    }

    public GradientView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext =context;
    }


    /**
     * A new gradient is built on every draw from the current measured size, so it follows size
     * changes; it runs from the top-left corner to the bottom-right corner.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF(0, 0, getWidth(), getHeight());


        // The stops start at 0.2, so the first color fills the first fifth of the diagonal flat,
        // then each color blends into the next until the last one at the corner.
        LinearGradient linearGradient = new LinearGradient(0, 0,
                getMeasuredWidth(), getMeasuredHeight(),
                new int[] {
                        ContextCompat.getColor(mContext, R.color.color_41f781),
                        ContextCompat.getColor(mContext, R.color.color_eefd42),
                        ContextCompat.getColor(mContext, R.color.color_fd7b42),
                        ContextCompat.getColor(mContext, R.color.color_ff352b),
                        ContextCompat.getColor(mContext, R.color.color_c75aff)
                },
                new float[] {0.2f,0.4f,0.6f,0.8f,1f},
                Shader.TileMode.CLAMP);//线性渐变

        mPaint.setShader(linearGradient);

        canvas.drawRect(rectF,mPaint);
    }
}
