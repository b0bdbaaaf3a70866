/*
 * Holds the signature layout's views as typed fields, so callers do not repeat id lookups. inflate
 * builds the view tree and hands it to bind. bind finds each required child by id, throws with the
 * missing view's resource name if one is absent, and only then calls the constructor. signaturePad
 * and mainDrawingView end up as one object, so anything done through either name acts on the same
 * drawing view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivatro.retailer.utils.DrawingViewUtils;
import com.qnextechnologies.retailer.R;

/**
 * View binding of fragment_add_signature: the customer's signature pad (SignatureClickListener calls the pad signaturePad).
 */
public final class AddSignatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawingViewUtils mainDrawingView;

  @NonNull
  public final EditText signedText;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final LinearLayout tvSubmit;

  /** The signature pad, as SignatureClickListener names it. */
  @NonNull
  public final DrawingViewUtils signaturePad;

  public AddSignatureBinding(@NonNull RelativeLayout rootView, @NonNull DrawingViewUtils mainDrawingView, @NonNull EditText signedText, @NonNull TextView tvReset, @NonNull TextView tvSkip, @NonNull LinearLayout tvSubmit) {
    this.rootView = rootView;
    this.mainDrawingView = mainDrawingView;
    this.signedText = signedText;
    this.tvReset = tvReset;
    this.tvSkip = tvSkip;
    this.tvSubmit = tvSubmit;
    // Copies the parameter instead of looking up a second view, so the alias needs no lookup or
    // check of its own.
    this.signaturePad = mainDrawingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the addView branch in the overload below is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent goes to the inflater only so that it can build layout params for the root.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSignatureBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view that
    // was not found. The only normal way out of the block is the return at its end.
    missingId: {
      id = R.id.main_drawing_view;
      DrawingViewUtils mainDrawingView = ViewBindings.findChildViewById(rootView, id);
      if (mainDrawingView == null) {
        break missingId;
      }
      id = R.id.signed_text;
      EditText signedText = ViewBindings.findChildViewById(rootView, id);
      if (signedText == null) {
        break missingId;
      }
      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }
      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }
      id = R.id.tv_submit;
      LinearLayout tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }
      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AddSignatureBinding((RelativeLayout) rootView, mainDrawingView, signedText, tvReset, tvSkip, tvSubmit);
    }
    // Reached only through a break. getResourceName turns the int id into a name of the form
    // package:id/tv_reset, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
