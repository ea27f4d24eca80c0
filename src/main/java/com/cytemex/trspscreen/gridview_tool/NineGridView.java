/*
 * Lays out its children in rows of columnCount equal cells. It builds one NineGirdImageContainer
 * per dataList entry and, in edit mode while below maxNum, a trailing add-more ImageView.
 * rebuild() discards and recreates every child when the data or a per-cell setting changes, while
 * size setters only request a new layout. The image loader must be set before data is added, since
 * rebuild calls it for every entry, and the listener must be set before any cell is tapped.
 */
package com.cytemex.trspscreen.gridview_tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of pictures in a set number of columns. In edit mode each cell has a delete icon, and
 * while fewer than the maximum are shown an add-more cell follows them. Sizes are in dp.
 */
public class NineGridView extends ViewGroup {

    public interface onItemClickListener {

        void onNineGirdAddMoreClick(int canAddCount);

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);

        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);
    }

    /**
     * The pictures in display order: child i is the cell for entry i, and the add-more cell, when
     * present, comes last.
     */
    private final List<NineGridBean> dataList = new ArrayList<>();
    private INineGridImageLoader imageLoader;
    private onItemClickListener listener;
    private int columnCount = 3;
    private boolean isEditMode;
    private int singleImageSize = 150;
    private float singleImageRatio = 1f;
    private int maxNum = 9;
    private int spaceSize = 4;
    private float ratioOfDeleteIcon = 0.3f;
    private int icAddMoreResId;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoader(INineGridImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        rebuild();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        requestLayout();
    }

    public void setIsEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        rebuild();
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
        requestLayout();
    }

    /**
     * Height of a lone picture as a share of its width.
     */
    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
        requestLayout();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        rebuild();
    }

    public void setSpcaeSize(int spaceSize) {
        this.spaceSize = spaceSize;
        requestLayout();
    }

    public void setRatioOfDeleteIcon(float ratioOfDeleteIcon) {
        this.ratioOfDeleteIcon = ratioOfDeleteIcon;
        rebuild();
    }

    public void setIcAddMoreResId(int icAddMoreResId) {
        this.icAddMoreResId = icAddMoreResId;
        rebuild();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void addDataList(List<NineGridBean> list) {
        dataList.addAll(list);
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        for (final NineGridBean bean : dataList) {
            final NineGirdImageContainer container = new NineGirdImageContainer(getContext(), isEditMode, ratioOfDeleteIcon);
            imageLoader.displayNineGridImage(getContext(), bean.getUri(), container.getImageView());
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time because deletions shift entries
                    // after the cell was built; indexOf matches this same bean object, since
                    // NineGridBean keeps Object.equals.
                    listener.onNineGirdItemClick(dataList.indexOf(bean), bean, container);
                }
            });
            container.getDeleteView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read before removal and passed to the listener after
                    // rebuild, so the callback gets the deleted entry's old index with the grid
                    // already redrawn.
                    int position = dataList.indexOf(bean);
                    dataList.remove(position);
                    rebuild();
                    listener.onNineGirdItemDeleted(position, bean, container);
                }
            });
            addView(container);
        }
        // With maxNum 9 and 4 pictures in edit mode, a fifth cell is added, and its click reports
        // 9 - 4 = 5 pictures that may still be added.
        if (isEditMode && dataList.size() < maxNum) {
            ImageView addMore = new ImageView(getContext());
            addMore.setImageResource(icAddMoreResId);
            addMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNineGirdAddMoreClick(maxNum - dataList.size());
                }
            });
            addView(addMore);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int space = dp(spaceSize);
        // Example: width 1080 px, no padding, density 3 and three columns give a space of 12 px
        // and cells of (1080 - 24) / 3 = 352 px.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight() - space * (columnCount - 1)) / columnCount;
        int cellHeight = cellWidth;
        // Both checks are needed: in edit mode one picture plus the add-more cell makes two
        // children, and the normal grid sizing is used then.
        if (count == 1 && dataList.size() == 1) {
            cellWidth = Math.min(dp(singleImageSize), width - getPaddingLeft() - getPaddingRight());
            // The width is capped at the inner width, so a large singleImageSize on a narrow view
            // shrinks to fit.
            cellHeight = (int) (cellWidth * singleImageRatio);
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // Ceiling division: 10 children in 3 columns need 4 rows, giving 4 × 352 + 3 × 12 = 1444
        // px plus padding; with no children the height is the padding alone.
        int rows = (count + columnCount - 1) / columnCount;
        int height = rows * cellHeight + Math.max(0, rows - 1) * space + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int space = dp(spaceSize);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child was measured to the same size, so each child's own measured size serves
            // as the pitch; index 4 in 3 columns lands in column 1, row 1.
            int left = getPaddingLeft() + (i % columnCount) * (child.getMeasuredWidth() + space);
            int top = getPaddingTop() + (i / columnCount) * (child.getMeasuredHeight() + space);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
