/*
 * Fills in the opinion report dialog binding by collecting its views into numbered slots and
 * passing them to the parent constructor. It also keeps a dirty flag that the data binding runtime
 * sets, checks and clears. The layout has no variables or observed fields, so a rebind does
 * nothing but reset that flag.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class OpinionReportDialogBindingImpl extends OpinionReportDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to their slots in the array that mapBindings builds; slots 0 and 1 are not
    // listed because those views are found through their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame_progress, 2);
    sViewsWithIds.put(R.id.opinion_report_dialog_reason_flag, 3);
    sViewsWithIds.put(R.id.opinion_report_dialog_reason_spam, 4);
    sViewsWithIds.put(R.id.opinion_report_dialog_reason_misinformation, 5);
    sViewsWithIds.put(R.id.opinion_report_dialog_reason_abusive, 6);
    sViewsWithIds.put(R.id.opinion_report_dialog_reason_issues, 7);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public OpinionReportDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the slot count, 0 through 7, which covers the highest index (7) in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private OpinionReportDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to fit the parent's parameter order: abusive comes from slot 6, flag
    // from 3, issues from 7, misinformation from 5 and spam from 4. Slot 2 is wrapped as a
    // FrameProgressBinding only when it is non-null.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (bindings[2] != null) ? FrameProgressBinding.bind((android.view.View) bindings[2]) : null
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the binding tags on the two tag-found views (slot 1 here and slot 0 below) once they
    // are captured.
    this.appFrameContent.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so a later bind call on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags is made under this object's monitor.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings, which is what brings the flag back to 0.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so every id is reported as accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing needs binding, so execution only clears the flags; hasPendingBindings then returns
    // false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
