/*
 * ViewPager adapter that builds each page when it is requested. It inflates the page layout,
 * parses that PDF's images JSON array and adds one image view per entry, each loaded from the
 * server. The page view is added to the container here and is itself the key object, which
 * destroyItem removes again.
 */
package app.study.core.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.model.ItemDetail;
import app.network.ApiRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One page per PDF of pdfs, showing that PDF's page images (its "images" JSON) one under another.
 */
public class PdfImagesAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;

    public ArrayList<ItemDetail> pdfs = new ArrayList<>();

    public PdfImagesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pdfs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough to match a
        // view to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.custom_pdf_page, container, false);
        LinearLayout pagesLayout = page.findViewById(R.id.llPages);
        try {
            // images must be JSON array text whose objects have an image field. On a parse error
            // the loop stops, and the page keeps the images added so far, or none.
            JSONArray images = new JSONArray(pdfs.get(position).images);
            for (int i = 0; i < images.length(); i++) {
                SimpleDraweeView image = new SimpleDraweeView(context);
                // A width-to-height ratio of 0.7 makes each image taller than it is wide. It also
                // gives the view a height, since its layout params only wrap content.
                image.setAspectRatio(0.7f);
                image.setImageURI(Uri.parse(ApiRequest.serverUrl("http://admin.studyportal.example/"
                        + images.getJSONObject(i).getString("image"))));
                pagesLayout.addView(image, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page must be attached here; the pager only tracks the returned object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
