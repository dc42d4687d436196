/*
 * A picture viewer driven entirely by its intent extras. initView reads them, builds a ViewPager
 * with one page per url, and keeps the page counter in step through a page-change listener.
 * createIntent is the one place that writes the extras, and both newIntent and start go through
 * it. Deleting does not change the list here; it only returns the current page's url as the
 * activity result, so the caller must start the viewer for a result in order to receive it.
 */
package com.sellarel.doctor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer. Pages through "img_url_list" (or just "url"), starting at "url".
 * With "del" = "Y" the shown picture can be deleted: the viewer then closes with RESULT_OK and
 * hands the picture's url back under "url", and the caller removes it.
 */
public class PictureActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_URL_LIST = "img_url_list";
    private static final String EXTRA_DELETE = "del";

    /**
     * The pager and the counter both read this list; it does not change after initView sets it, so
     * getCount stays constant.
     */
    private ArrayList<String> urls;
    private ViewPager pager;
    private TextView indexView;

    /**
     * @param url    the picture shown first
     * @param urls   all pictures to page through; null shows only url
     * @param delete "Y" offers deleting the shown picture
     */
    public static Intent createIntent(Context context, String url, List<String> urls, String delete) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (urls != null) {
            // Copied into an ArrayList because the intent can carry only that list type.
            intent.putStringArrayListExtra(EXTRA_URL_LIST, new ArrayList<String>(urls));
        }
        // Any value other than "Y", including null, leaves the delete button hidden.
        intent.putExtra(EXTRA_DELETE, delete);
        return intent;
    }

    public static Intent newIntent(Context context, String url, List<String> urls, String delete) {
        return createIntent(context, url, urls, delete);
    }

    /**
     * Only views the pictures; nothing can be deleted.
     */
    public static void start(Context context, String url, List<String> urls) {
        // Started without asking for a result, so a delete would have nowhere to go; "N" keeps the
        // button hidden.
        context.startActivity(createIntent(context, url, urls, "N"));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_picture);
        pager = (ViewPager) findViewById(R.id.vp_picture);
        indexView = (TextView) findViewById(R.id.tv_picture_index);
        View deleteView = findViewById(R.id.tv_picture_delete);

        String url = getIntent().getStringExtra(EXTRA_URL);
        urls = getIntent().getStringArrayListExtra(EXTRA_URL_LIST);
        // A missing or empty list falls back to a one-page list holding url, which may itself be
        // null.
        if (urls == null || urls.isEmpty()) {
            urls = new ArrayList<String>();
            urls.add(url);
        }

        pager.setAdapter(new PicturePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // indexOf returns the first match or -1. A url that is not in the list, such as url c with
        // the list [a, b], opens page 0.
        int current = Math.max(0, urls.indexOf(url));
        // false jumps to the page without the slide animation. showIndex is also called directly,
        // so the counter is correct even when no page-change event comes for the opening page.
        pager.setCurrentItem(current, false);
        showIndex(current);

        if ("Y".equals(getIntent().getStringExtra(EXTRA_DELETE))) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // Reads the page at the time of the tap, so the url returned is the picture on
                    // screen, not the one opened first.
                    data.putExtra(EXTRA_URL, urls.get(pager.getCurrentItem()));
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }

    private void showIndex(int position) {
        // Shown one-based: page index 2 of five pictures reads 3/5.
        indexView.setText((position + 1) + "/" + urls.size());
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, because instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page starts its own load when the pager creates it; pages that the pager
            // removes in destroyItem load again when they come back.
            ImageLoader.loadUrl(urls.get(position), imageView);
            // A tap on the picture closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
