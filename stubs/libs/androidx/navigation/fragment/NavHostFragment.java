// Stand-in for the navigation library's host fragment (androidx.navigation 1.0 alpha, whose served
// builds need AndroidX), as a support-library Fragment. Placed in a layout as
//   <fragment android:id="@+id/host" android:name="androidx.navigation.fragment.NavHostFragment"
//       app:navGraph="@xml/graph" .../>
// it reads the graph named by navGraph (found by name, so no styleable is needed) and shows the
// destinations' fragments in its own view.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;

public class NavHostFragment extends Fragment {

    private static final String KEY_GRAPH = "navGraph";

    private int graphResId;
    private NavController navController;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (KEY_GRAPH.equals(attrs.getAttributeName(i))) {
                graphResId = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A recreated host is created again before its layout is inflated, so the graph is kept.
        if (savedInstanceState != null) {
            graphResId = savedInstanceState.getInt(KEY_GRAPH);
        }
        super.onCreate(savedInstanceState);
        navController = new NavController(requireContext(), getChildFragmentManager(), getId());
        navController.setGraph(graphResId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is the destinations' container, so it carries this fragment's own id.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(getId());
        return frame;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GRAPH, graphResId);
    }

    public NavController getNavController() {
        return navController;
    }
}
