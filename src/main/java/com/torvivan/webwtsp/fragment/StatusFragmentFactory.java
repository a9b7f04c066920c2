/*
 * Builds the status screen's tabs as StatusFragment instances that differ only by their position
 * argument. Each fragment reads that position in onCreateView, picks its folder, fills a
 * GalleryAdapter from AppUtils.listPhotos, and shows the save button only on today's tab. The
 * grid, the visibility refresh and the save click all share the adapter's photos list and its
 * selectedCount. The save click clears each photo's selection as it copies it.
 */
package com.torvivan.webwtsp.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.torvivan.webwtsp.R;
import com.torvivan.webwtsp.Utils.AppUtils;
import com.torvivan.webwtsp.adapter.GalleryAdapter;
import com.torvivan.webwtsp.model.Photo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class StatusFragmentFactory {

    /** Tab 0 lists today's statuses, tab 1 the saved ones. */
    public static Fragment newInstance(int position) {
        StatusFragment fragment = new StatusFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lists one folder's photos. On today's tab, the save button copies the selected photos into
     * AppUtils.getStatusesFolder(), which the saved tab lists.
     */
    public static final class StatusFragment extends Fragment implements View.OnClickListener {
        private GalleryAdapter adapter;
        private String folder;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_status, container, false);
            // Any position other than 0 gets the saved folder, so position 1 and any higher
            // position list the same place.
            boolean today = getArguments().getInt("position") == 0;
            folder = today
                    ? Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses"
                    : AppUtils.getStatusesFolder();
            // The folder string is kept so that setUserVisibleHint can list the same folder again
            // later.
            adapter = new GalleryAdapter(getActivity(), AppUtils.listPhotos(new File(folder)));
            ((RecyclerView) view.findViewById(R.id.photos)).setAdapter(adapter);
            View save = view.findViewById(R.id.save);
            save.setVisibility(today ? View.VISIBLE : View.GONE);
            save.setOnClickListener(this);
            return view;
        }

        /**
         * The pager builds the next tab ahead of time, so a tab lists its folder again when shown,
         * unless it holds a selection.
         */
        @Override
        public void setUserVisibleHint(boolean visible) {
            super.setUserVisibleHint(visible);
            // The null check covers hints that arrive before onCreateView has built the adapter.
            if (visible && adapter != null && adapter.selectedCount == 0) {
                adapter.photos = AppUtils.listPhotos(new File(folder));
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View view) {
            int saved = 0;
            try {
                String savedFolder = AppUtils.getStatusesFolder();
                // Only selected photos are copied. Each copy keeps its file name, and a file of
                // the same name already in the saved folder is overwritten.
                for (Photo photo : adapter.photos) {
                    if (photo.selected) {
                        Files.copy(new File(photo.path).toPath(), new File(savedFolder, photo.name).toPath(),
                                StandardCopyOption.REPLACE_EXISTING);
                        // Clearing the flag and decrementing selectedCount for each copy keeps the
                        // count equal to the photos still selected. Once it reaches 0, the next
                        // visibility hint lists the folder again.
                        photo.selected = false;
                        adapter.selectedCount--;
                        saved++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            // Redrawing after the loop shows the cleared selections, even when the copying stopped
            // early.
            adapter.notifyDataSetChanged();
            Toast.makeText(getActivity(), getString(R.string.saved_count, saved), Toast.LENGTH_SHORT).show();
        }
    }
}
