/*
 * Stacks two ImageViews in a FrameLayout. The picture fills the cell, centre-cropped, and the
 * delete icon sits over its top end corner. Edit mode is fixed when the cell is built, so
 * switching it means building new cells. The icon's size is set on each measure pass from the
 * width the cell is given.
 */
package com.cytemex.trspscreen.gridview_tool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytemex.trspscreen.R;

/**
 * A cell of NineGridView: its picture, and in edit mode a delete icon in the top right corner
 * whose side is the cell's width times the delete-icon ratio.
 */
public class NineGirdImageContainer extends FrameLayout {

    private final ImageView imageView;
    private final ImageView deleteView;
    private final float ratioOfDeleteIcon;

    public NineGirdImageContainer(Context context, boolean isEditMode, float ratioOfDeleteIcon) {
        super(context);
        this.ratioOfDeleteIcon = ratioOfDeleteIcon;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.ic_ngv_delete);
        deleteView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // Starts at 0 by 0; onMeasure gives it its real size.
        addView(deleteView, new LayoutParams(0, 0, Gravity.TOP | Gravity.END));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getDeleteView() {
        return deleteView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before super.onMeasure so the FrameLayout measures the icon at the new size; a 352
        // px cell with ratio 0.3 gives a 105 px icon.
        int side = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratioOfDeleteIcon);
        deleteView.getLayoutParams().width = side;
        deleteView.getLayoutParams().height = side;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
