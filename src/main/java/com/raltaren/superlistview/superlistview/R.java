package com.raltaren.superlistview.superlistview;

public final class R {

    public static final class attr {
        public static final int superlv__empty=0x7f010001;
        public static final int superlv__listSelector=0x7f010000;
        public static final int superlv__listDivider=0x7f010004;
        public static final int superlv__listDividerHeight=0x7f010005;
        public static final int superlv__listClipToPadding=0x7f010006;
        public static final int superlv__listPadding=0x7f010007;
        public static final int superlv__listPaddingBottom=0x7f010009;
        public static final int superlv__listPaddingLeft=0x7f01000a;
        public static final int superlv__listPaddingRight=0x7f01000b;
        public static final int superlv__listPaddingTop=0x7f010008;
        public static final int superlv_mainLayoutID=0x7f01000d;
        public static final int superlv__moreProgress=0x7f010002;
        public static final int superlv__progress=0x7f010003;
        public static final int superlv__scrollbarStyle=0x7f01000c;
        public static final int supergv__verticalSpacing=0x7f01000f;
        public static final int supergv__horizontalSpacing=0x7f010010;
        public static final int supergv__columns=0x7f01000e;
    }
    public static final class dimen {
        public static final int swipe_progress_bar_height=0x7f050000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200a4;
    }
    public static final class id {
        public static final int empty=0x7f0b015a;
        public static final int insideInset=0x7f0b0004;
        public static final int insideOverlay=0x7f0b0005;
        public static final int more_progress=0x7f0b0158;
        public static final int outsideInset=0x7f0b0006;
        public static final int outsideOverlay=0x7f0b0007;
        public static final int ptr_layout=0x7f0b0159;
    }
    public static final class layout {
        public static final int view_more_progress=0x7f030048;
        public static final int view_progress=0x7f030049;
        public static final int view_progress_gridview=0x7f03004a;
        public static final int view_progress_listview=0x7f03004b;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class styleable {
        /** Attributes that can be used with a superlistview.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #superlistview_superlv__empty com.raltaren.superlistview.superlistview:superlv__empty}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listClipToPadding com.raltaren.superlistview.superlistview:superlv__listClipToPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listDivider com.raltaren.superlistview.superlistview:superlv__listDivider}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listDividerHeight com.raltaren.superlistview.superlistview:superlv__listDividerHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPadding com.raltaren.superlistview.superlistview:superlv__listPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPaddingBottom com.raltaren.superlistview.superlistview:superlv__listPaddingBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPaddingLeft com.raltaren.superlistview.superlistview:superlv__listPaddingLeft}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPaddingRight com.raltaren.superlistview.superlistview:superlv__listPaddingRight}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPaddingTop com.raltaren.superlistview.superlistview:superlv__listPaddingTop}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listSelector com.raltaren.superlistview.superlistview:superlv__listSelector}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__moreProgress com.raltaren.superlistview.superlistview:superlv__moreProgress}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__progress com.raltaren.superlistview.superlistview:superlv__progress}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__scrollbarStyle com.raltaren.superlistview.superlistview:superlv__scrollbarStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv_mainLayoutID com.raltaren.superlistview.superlistview:superlv_mainLayoutID}</code></td><td></td></tr>
           </table>
           @see #superlistview_superlv__empty
           @see #superlistview_superlv__listClipToPadding
           @see #superlistview_superlv__listDivider
           @see #superlistview_superlv__listDividerHeight
           @see #superlistview_superlv__listPadding
           @see #superlistview_superlv__listPaddingBottom
           @see #superlistview_superlv__listPaddingLeft
           @see #superlistview_superlv__listPaddingRight
           @see #superlistview_superlv__listPaddingTop
           @see #superlistview_superlv__listSelector
           @see #superlistview_superlv__moreProgress
           @see #superlistview_superlv__progress
           @see #superlistview_superlv__scrollbarStyle
           @see #superlistview_superlv_mainLayoutID
         */
        public static final int[] superlistview = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__empty}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__empty = 1;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__listClipToPadding}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__listClipToPadding = 6;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__listDivider}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__listDivider = 4;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__listDividerHeight}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__listDividerHeight = 5;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__listPadding}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__listPadding = 7;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__listPaddingBottom}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__listPaddingBottom = 9;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__listPaddingLeft}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__listPaddingLeft = 10;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__listPaddingRight}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__listPaddingRight = 11;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__listPaddingTop}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__listPaddingTop = 8;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__listSelector}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__listSelector = 0;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__moreProgress}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__moreProgress = 2;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__progress}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__progress = 3;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv__scrollbarStyle}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv__scrollbarStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#superlv_mainLayoutID}
          attribute's value can be found in the {@link #superlistview} array.
          @see #superlistview
         */
        public static final int superlistview_superlv_mainLayoutID = 13;
        /** Attributes that can be used with a supergridview.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #supergridview_supergv__columns com.raltaren.superlistview.superlistview:supergv__columns}</code></td><td></td></tr>
           <tr><td><code>{@link #supergridview_supergv__horizontalSpacing com.raltaren.superlistview.superlistview:supergv__horizontalSpacing}</code></td><td></td></tr>
           <tr><td><code>{@link #supergridview_supergv__verticalSpacing com.raltaren.superlistview.superlistview:supergv__verticalSpacing}</code></td><td></td></tr>
           </table>
           @see #supergridview_supergv__columns
           @see #supergridview_supergv__horizontalSpacing
           @see #supergridview_supergv__verticalSpacing
         */
        public static final int[] supergridview = {
            0x7f01000e, 0x7f01000f, 0x7f010010
        };
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#supergv__columns}
          attribute's value can be found in the {@link #supergridview} array.
          @see #supergridview
         */
        public static final int supergridview_supergv__columns = 0;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#supergv__horizontalSpacing}
          attribute's value can be found in the {@link #supergridview} array.
          @see #supergridview
         */
        public static final int supergridview_supergv__horizontalSpacing = 2;
        /**
          <p>This symbol is the offset where the {@link com.raltaren.superlistview.superlistview.R.attr#supergv__verticalSpacing}
          attribute's value can be found in the {@link #supergridview} array.
          @see #supergridview
         */
        public static final int supergridview_supergv__verticalSpacing = 1;
    }
}
