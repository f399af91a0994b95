/*
 * Full-screen pager that previews a list of images and lets the user mark them selected before
 * returning. onCreate reads the images, the current selection and the limits from the launching
 * Intent, and initViews then wires the pager inside a ReboundViewPager along with the buttons.
 * Each page change calls updateView to refresh the counter title, the done-button count and the
 * check mark. toggleSelect edits the shared selectedImages list of paths. finishWithResult hands
 * that list back under "select_result", with RESULT_OK from the done button or RESULT_CANCELED
 * from back.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.imagesbrowser.PhotoView;
import me.nereo.multi_image_selector.imagesbrowser.ReboundViewPager;

public class PreviewImageActivity extends FragmentActivity {

    private IPagerAdapter adapter;
    /**
     * Paths of selected images, matched against Image.path; onCreate replaces this initial empty
     * list with the list from the Intent.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();
    private ArrayList<Image> images;

    private TextView titleView;
    private Button commitButton;
    private ImageView checkView;
    private View selectStateLayout;
    /**
     * Upper bound on selectedImages.size(); toggleSelect refuses to add once the size equals it.
     */
    private int maxSelectCount;
    private int initialPosition;
    /**
     * Only the value 1 shows the select toggle in updateView; any other value hides it.
     */
    private int selectCountMode;

    private boolean showCamera = false;

    /**
     * Its overscroll view is the ViewPager that ReboundViewPager creates, which is why every use
     * casts it to ViewPager.
     */
    ReboundViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_image_layout);

        // Defaults when extras are absent are a maximum of 9, page 0 and mode 1; images has no
        // fallback and is dereferenced by updateView and the adapter.
        this.images = getIntent().getParcelableArrayListExtra("imagesSource");
        this.selectedImages = getIntent().getStringArrayListExtra("imagesResult");
        this.showCamera = getIntent().getBooleanExtra("show_camera", false);
        this.maxSelectCount = getIntent().getIntExtra("max_select_count", 9);
        this.initialPosition = getIntent().getIntExtra("position", 0);
        this.selectCountMode = getIntent().getIntExtra("select_count_mode", 1);

        // initViews must run first because updateView writes to the views it looks up; the
        // explicit call makes the labels match initialPosition without relying on a page-change
        // callback.
        initViews();
        updateView(initialPosition);
    }

    private void initViews(){
        commitButton = (Button) findViewById(R.id.commit);
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(Activity.RESULT_OK);
            }
        });

        checkView = (ImageView) findViewById(R.id.checkmark);
        selectStateLayout = findViewById(R.id.preview_select_state_layout);
        selectStateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles whichever page is showing, read from the pager rather than from a stored
                // index.
                toggleSelect(((ViewPager)viewPager.getOverscrollView()).getCurrentItem());
            }
        });

        this.titleView = (TextView) findViewById(R.id.title);
        this.findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewImageActivity.this.onBackPressed();
            }
        });

        viewPager = (ReboundViewPager) findViewById(R.id.viewpager);

        adapter = new IPagerAdapter();
        ((ViewPager) viewPager.getOverscrollView()).setAdapter(adapter);

        ((ViewPager) viewPager.getOverscrollView()).setOnPageChangeListener(new SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Keeps the title, check mark and count in step with swipes.
                updateView(position);
            }
        });

        ((ViewPager) viewPager.getOverscrollView()).setCurrentItem(initialPosition);
    }

    /**
     * Recomputes the per-page chrome from position and the current selection. Example: with 3 of 9
     * selected at position 0 of 5 images, the button shows the action_done text followed by (3/9)
     * and the title reads 1 / 5; with nothing selected the button shows the plain done text.
     */
    final void updateView(int position) {
        if (selectedImages != null && selectedImages.size() > 0) {
            commitButton.setText(String.format("%s(%d/%d)", getString(R.string.action_done), selectedImages.size(), maxSelectCount));
        } else {
            commitButton.setText(R.string.action_done);
        }

        this.titleView.setText((position + 1) + " / " + images.size());

        // The check mark reflects whether this page's path is in the selection list.
        if(selectedImages.contains(images.get(position).path)){
            this.checkView.setImageResource(R.drawable.btn_selected);
        } else {
            this.checkView.setImageResource(R.drawable.btn_unselected);
        }

        if(this.selectCountMode == 1){
            selectStateLayout.setVisibility(View.VISIBLE);
        } else {
            selectStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds or removes the path at position and updates the check mark; when an add would pass
     * maxSelectCount it shows the limit toast and returns before anything changes, including the
     * button text.
     */
    final void toggleSelect(final int position) {
        if(this.selectedImages.contains(images.get(position).path)){
            this.selectedImages.remove(images.get(position).path);
            this.checkView.setImageResource(R.drawable.btn_unselected);
        } else {
            // Equality check: with maxSelectCount 9 and 9 paths selected, a tenth add is blocked.
            if (maxSelectCount == this.selectedImages.size()) {
                Toast.makeText(PreviewImageActivity.this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            this.selectedImages.add(images.get(position).path);
            this.checkView.setImageResource(R.drawable.btn_selected);
        }
        // Same button-text rule as in updateView, repeated here because toggling does not trigger
        // a page change.
        if (selectedImages != null && selectedImages.size() > 0) {
            commitButton.setText(String.format("%s(%d/%d)", getString(R.string.action_done), selectedImages.size(), maxSelectCount));
        } else {
            commitButton.setText(R.string.action_done);
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the canceled result with the current list before the default back handling finishes
        // the activity.
        finishWithResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Builds the result Intent and finishes; both the done button and back go through here.
     */
    final void finishWithResult(int state){
        Intent data = new Intent();
        // 点击【完成】且未选择任何图片时，默认选择当前预览图
        if((Activity.RESULT_OK == state)
                && (selectedImages.size() == 0)){
            // toggleSelect does the add so the check mark and button text update too, and its
            // limit check still applies.
            int currentPos = ((ViewPager) viewPager.getOverscrollView()).getCurrentItem();
            toggleSelect(currentPos);
        }
        // The list is sent even on cancel, carrying any toggles made while previewing.
        data.putStringArrayListExtra("select_result", selectedImages);
        this.setResult(state, data);
        finish();
    }

    /**
     * Pager adapter over images: each page is an inflated layout holding a PhotoView and a
     * progress bar, and that layout itself is the page's key object.
     */
    public class IPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Matches because instantiateItem returns the inflated view itself as the key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.preview_image_item_layout, container, false);
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar loadingView = (ProgressBar) imageLayout.findViewById(R.id.progressBar);

            // The spinner starts visible and is handed to ImageLoadListener together with this
            // adapter.
            loadingView.setVisibility(View.VISIBLE);
            imageView.enable(true);

            final String imagePath = images.get(position).path;
            // Glide loads the path asynchronously, scales it with fitCenter and fades it in over
            // 400 ms.
            Glide.with(container.getContext())
                    .load(imagePath)
                    .fitCenter()
                    .crossFade(400)
                    .listener(new ImageLoadListener(this, loadingView))
                    .into(imageView);

            // The page must be added to container here, and destroyItem removes the same view.
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
