package app.drug.binding;

/**
 * View binding of the drug screen (DrugActivity): the overlay root, its search bar, the error and
 * loading includes, the spinner, and the tabs with their pager.
 */
public final class ActivityDrugBinding {
    public final Object root;
    public final Object searchBar;
    public final Object errorLayout;
    public final Object learnOverlay;
    public final Object progressBar;
    public final Object loadingLayout;
    public final Object tabLayout;
    public final Object pager;

    public ActivityDrugBinding(Object root, Object searchBar, Object errorLayout, Object learnOverlay, Object progressBar,
                               Object loadingLayout, Object tabLayout, Object pager) {
        this.root = root;
        this.searchBar = searchBar;
        this.errorLayout = errorLayout;
        this.learnOverlay = learnOverlay;
        this.progressBar = progressBar;
        this.loadingLayout = loadingLayout;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }
}
