package net.torrilor.lib_base.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;

import net.torrilor.lib_base.model.BaseModel;

/**
 * View model of the MVVM screens: an AndroidViewModel holding an optional model and the
 * subscriptions of its requests, which it releases when the view model is cleared.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {
    protected M model;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
        if (model != null) {
            model.onCleared();
        }
    }
}
