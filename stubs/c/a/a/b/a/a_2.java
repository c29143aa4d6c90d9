// Stand-in for FirebaseUI Storage's Glide ModelLoader for storage references (not served): Firebase
// Storage is not available here, so every load reports a failure to Glide.
package c.a.a.b.a;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.storage.h;

import java.io.IOException;
import java.io.InputStream;

public class a_2 implements ModelLoader<h, InputStream> {

    /** The factory registered with Glide for h → InputStream. */
    public static class a_3 implements ModelLoaderFactory<h, InputStream> {
        @Override
        public ModelLoader<h, InputStream> build(MultiModelLoaderFactory factory) {
            return new a_2();
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public boolean handles(h model) {
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(h model, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(model), new Fetcher());
    }

    private static class Fetcher implements DataFetcher<InputStream> {
        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            // The FirebaseUI loader opens the reference's stream from Firebase Storage; here the
            // callback gets the IOException at once, so Glide falls back to its error path.
            callback.onLoadFailed(new IOException("The storage service is not available here"));
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
