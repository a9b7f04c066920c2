// Stand-in for the support library's FragmentPagerAdapter: a page count, a fragment and a title
// for each page, shown through the fragment manager.
package android.support.v4.app;

public abstract class q {
    private final n fragmentManager;

    public q(n fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract i a(int position);

    public CharSequence b(int position) {
        return null;
    }

    /** Puts page position's fragment into the pager's view. */
    public void showPage(int containerId, int position) {
        fragmentManager.show(containerId, a(position));
    }
}
