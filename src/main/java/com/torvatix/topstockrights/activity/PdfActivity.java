/*
 * Shows a PDF in a PDFView and titles the toolbar from the intent. The document can arrive two
 * ways: a cid extra triggers a server request whose reply supplies a file name, and a URL extra,
 * or that file name, is streamed into the view on a background thread. mPdfLoadSuccess is shared
 * between the load callbacks and the back button, which only allows leaving once the flag is set
 * or the view is recycled. A second showPdf overload loads a local file, falling back to a cache
 * folder, and keeps a page counter up to date.
 */
package com.torvatix.topstockrights.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.PDFUtil;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.SimpleHorizontalProgressbar;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.GetPDFRequestData;
import com.torvatix.topstockrights.net.requestHttp.GetPDFRequestHttp;
import com.torvatix.topstockrights.net.resultData.GetPDFRespParser;

import java.io.File;
import java.io.InputStream;

public class PdfActivity extends BaseActivity {
    public static final String KEY_PDF_URL = PdfActivity.class.getName() + ".PdfUrl";
    public static final String KEY_ACT_TITLE = PdfActivity.class.getName() + ".ActTitle";
    /**
     * Text title, used only when the KEY_ACT_TITLE resource id is absent.
     */
    public static final String KEY_ACT_PDF_TITLE = PdfActivity.class.getName() + ".ActPDFTitle";
    public static final String KEY_PDF_CID = PdfActivity.class.getName() + ".pdfCid";
    private PDFView mPdfView;
    private TextView mtvPage;
    private String mPdfUrl;
    private String cid;
    /**
     * String resource id for the title; 0 means the extra was not given.
     */
    private int mActTitle;
    private String mActPDFTitle;
    /**
     * False until a load completes or fails. It gates onClickListenerLeftText.
     */
    private boolean mPdfLoadSuccess;
    private final int REQ_GET_PDF = 1;
    /**
     * Page of the file-based view, updated on page change and reused as its default page.
     */
    private int mPdfIndex = 0;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_pdf);
        mtvPage = findViewById(R.id.tv_page);
        mPdfView = findViewById(R.id.pdfView);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        mPdfUrl = getIntent().getStringExtra(KEY_PDF_URL);
        mActTitle = getIntent().getIntExtra(KEY_ACT_TITLE, 0);
        cid = getIntent().getStringExtra(KEY_PDF_CID);
        mActPDFTitle = getIntent().getStringExtra(KEY_ACT_PDF_TITLE);
        // Both extras can be present, in which case the request and the stream load both run.
        if (cid != null) {
            requestPDFFile(cid);
        }
        if (mPdfUrl != null) {
            showPdf(mPdfUrl);
        }
        // A resource title takes precedence over the text title.
        if (mActTitle != 0) {
            myToolbar.setLeftText(mActTitle);
        } else if (mActPDFTitle != null) {
            myToolbar.setLeftText(mActPDFTitle);
        }
    }

    /**
     * With a null argument the file is resolved as mPdfUrl inside FileCache under external
     * storage; for example, mPdfUrl "a.pdf" gives <external>/<package>/FileCache/a.pdf.
     */
    private void showPdf(File pdfFile) {
        File file;
        if (pdfFile == null) {
            String cachePath = Environment.getExternalStorageDirectory() + "/" + this.getPackageName() + "/FileCache/";
            file = new File(cachePath, mPdfUrl);
        } else {
            file = pdfFile;
        }
        // For a missing file the wait view is closed and the flag is set, so back still works.
        if (!file.exists()) {
            finishWaitView(false);
            mPdfLoadSuccess = true;
        } else {
            mtvPage.setVisibility(View.VISIBLE);
            mPdfView.fromFile(file)
                    .defaultPage(mPdfIndex)
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages) {
                            finishWaitView(false);
                            mPdfLoadSuccess = true;
                        }
                    }).onPageChange(new OnPageChangeListener() {
                @Override
                public void onPageChanged(int page, int pageCount) {
                    mPdfIndex = page;
                    // Pages are zero-based but shown one-based; page 2 of 10 displays "3/10".
                    mtvPage.setText(page + 1 + "/" + pageCount);
                }
            }).onError(new OnErrorListener() {
                @Override
                public void onError(Throwable t) {
                    finishWaitView(false);
                    mPdfLoadSuccess = true;
                }
            }).load();
            // The tag records which file is being shown.
            mPdfView.setTag(file);
        }
    }

    private void requestPDFFile(String cid) {
        if (canRequest()) {
            GetPDFRequestData requestData = new GetPDFRequestData();
            requestData.setCid(cid);
            requestData.setRequestType(REQ_GET_PDF);
            new GetPDFRequestHttp(requestData, this);
            httpRequestStart(false);
        }
    }

    /**
     * The stream is opened off the main thread and handed to the view on the main thread. If it is
     * null, mPdfLoadSuccess stays false, so back shows the loading toast until the view is
     * recycled.
     */
    private void showPdf(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final InputStream inputStream = PDFUtil.getStream(url);
                if (inputStream != null) {
                    // The view is set up and loaded on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Opens at page 0, scrolls vertically, fits pages to width, and uses
                            // no password, annotations or scroll handle.
                            mPdfView.fromStream(inputStream)
                                    .enableSwipe(true) // allows to block changing pages using swipe
                                    .swipeHorizontal(false)
                                    .defaultPage(0)
                                    .onDraw(new OnDrawListener() {
                                        @Override
                                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                                        }
                                    })
                                    .onLoad(new OnLoadCompleteListener() { // called after document is loaded and starts to be rendered
                                        @Override
                                        public void loadComplete(int nbPages) {
                                            // The flag is set once loading finishes, before the
                                            // first render completes.
                                            mPdfLoadSuccess = true;
                                        }
                                    })
                                    .onPageChange(new OnPageChangeListener() {
                                        @Override
                                        public void onPageChanged(int page, int pageCount) {

                                        }
                                    })
                                    .onPageScroll(new OnPageScrollListener() {
                                        @Override
                                        public void onPageScrolled(int page, float positionOffset) {

                                        }
                                    })
                                    .onError(new OnErrorListener() {
                                        @Override
                                        public void onError(Throwable t) {
                                            // An error also sets the flag, so the user can still
                                            // leave.
                                            mPdfLoadSuccess = true;
                                            ToastUtil.shortShow(getApplicationContext(), "加载错误");
                                        }
                                    })
                                    .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                                    .password(null)
                                    .scrollHandle(null)
                                    .pageFitPolicy(FitPolicy.WIDTH)
                                    .load();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * True shows the wait view, starting the auto-step on a progress bar. False hides it, or lets
     * a progress bar finish, but only if it is visible.
     */
    private void finishWaitView(boolean start) {
        View v = findViewById(getWaitViewId());
        if (v != null) {
            if (start) {
                if (v instanceof SimpleHorizontalProgressbar) {
                    v.setVisibility(View.VISIBLE);
                    ((SimpleHorizontalProgressbar) v).startAutoStep(null);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            } else if (v.getVisibility() == View.VISIBLE) {
                if (v instanceof SimpleHorizontalProgressbar) {
                    ((SimpleHorizontalProgressbar) v).stepFinish();
                } else {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onClickListenerLeftText() {
        // isRecycled covers a view already released, so back never stays blocked on it.
        if (mPdfLoadSuccess || mPdfView.isRecycled()) {
            finish();
        } else {
            ToastUtil.shortShow(this, R.string.toast_pdf_loading);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the view's resources after the base class tears down.
        mPdfView.recycle();
    }

    @Override
    protected void onResponseWork(BaseRequest req, String responseMessage) {
        super.onResponseWork(req, responseMessage);
        int type = req.getRequestType();
        switch (type) {
            case REQ_GET_PDF:
                GetPDFRespParser respParser = new GetPDFRespParser();
                if (respParser.parse(this, responseMessage)) {
                    // The reply's file name is handed to the stream overload and treated as the
                    // URL.
                    showPdf(respParser.getFileName());
                }
            default:
                break;
        }
    }

}
