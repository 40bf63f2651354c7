/*
 * Base for item view models; holds the parent BaseViewModel for subclasses to reach.
 */
package net.torrilor.lib_base.viewmodel;

public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
