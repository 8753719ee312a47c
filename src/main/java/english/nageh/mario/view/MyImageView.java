/*
 * ImageView that multiplies its image by a color. The color comes from a "mycolor" attribute
 * string in the layout XML when the two-argument constructor gets one, and from the mygold color
 * resource otherwise.
 */
package english.nageh.mario.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import english.nageh.mario.R;

@SuppressLint("AppCompatCustomView")
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
        init();
    }


    /**
     * Color used for the multiply filter; every constructor sets it.
     */
    public int mycolor;

    private void init() {
        // same effect as android:tint="@color/mygold"
        mycolor = getResources().getColor(R.color.mygold);
        // Set on the view, so it also tints an image source that is set later.
        setColorFilter(mycolor, PorterDuff.Mode.MULTIPLY);
    }

    public MyImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // ex: mycolor = "#008000";
        String myNewColor = attributeSet.getAttributeValue(null, "mycolor");
        if (myNewColor == null || myNewColor.isEmpty()) {
            init();
        } else {
            mycolor = Color.parseColor(myNewColor);
            // This branch filters only the drawable present at inflation, not the view itself.
            getDrawable().setColorFilter(mycolor, PorterDuff.Mode.MULTIPLY);

        }
    }

    //constructor 3
    public MyImageView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);

        init();

    }
}
