/*
 * Holds shared helpers for fragment navigation, network checks, turning HTTP error bodies into
 * display text, and showing dialogs, sheets and toasts. The error and loading dialogs share one
 * slot, activeDialog, so showing either one first dismisses whichever of them is already in the
 * slot. trackDialog empties the slot when that dialog is dismissed or its lifecycle owner is
 * destroyed. showFragmentInContainer calls getTopBackStackName so the same tag is not pushed twice
 * in a row.
 */
package com.brivatro.retailer.utils

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivatro.retailer.data.model.ErrorResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.qnextechnologies.retailer.R
import kotlin.random.Random
import kotlin.random.nextInt
import okhttp3.ResponseBody

/*
    Utils
*/
object CommonUtils {
    /**
     * Holds the dialog last opened by showErrorDialog or showLoadingDialog. trackDialog's
     * listeners reset it to null only while it still holds their own dialog.
     */
    var activeDialog: Dialog?=null
    /**
     * Both ends of the range are included, so the result is always a nine-digit string with no
     * leading zero, from "100000000" to "999999999".
     */
    fun generateRandomCode():String = Random.nextInt(100000000..999999999).toString()
    fun getTopBackStackName(fm: FragmentManager): String? {
        return if (fm.backStackEntryCount == 0){
            null
        }else{
            // The last entry is the top of the stack. Its name can still be null if it was added
            // without one.
            val backStackCount: Int = fm.backStackEntryCount
            fm.getBackStackEntryAt(backStackCount - 1).name
        }
    }
    fun isNetworkAvailable(context: FragmentActivity): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network. isConnectedOrConnecting is
        // also true while a connection is still being set up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    fun showFragmentInContainer(fragment: Fragment, fm: FragmentManager, fragmentTag: String,view:View) {
        // Only the top entry is compared, so a tag that sits deeper in the stack is pushed again.
        // Each push adds an entry named by the tag, so Back pops it.
        if(fragmentTag!= getTopBackStackName(fm)){
            fm.commit {
                // The view is used only for its id, which must be a container this FragmentManager
                // can find.
                replace(view.id, fragment,fragmentTag)
                addToBackStack(fragmentTag)
            }
        }
    }

    fun extractMsgFromErrorBody(v: ResponseBody?): String {
        return try {
            // string() consumes the body, so the caller cannot read it again afterwards.
            val errorBody = v?.string()
            // This return leaves the function directly. A null body or blank text gives this fixed
            // message.
            if (errorBody.isNullOrBlank()) return "Unknown error: Empty or blank error response body."

            Log.d("API_ERROR", "Raw JSON: $errorBody")

            // Malformed JSON throws here, and the catch below turns that into the generic message.
            val errorResponse = Gson().fromJson(errorBody, ErrorResponse::class.java)

            when {
                // Only the msg field is consulted. The error, errors and message fields are
                // ignored here.
                !errorResponse.msg.isNullOrBlank() -> errorResponse.msg
                else -> "Unknown error: No specific 'error' or 'message' found in response."
            }
        } catch (e: Exception) {
            Log.e("PARSE_ERROR", "Exception: ${e.message}", e)
            "Something went wrong while processing the error response."
        }
    }
    fun extractErrorFromErrorBody(v: ResponseBody?): String {
        return try {
            val errorBody = v?.string()
            if (errorBody.isNullOrBlank()) return "Unknown error: Empty or blank error response body."

            Log.d("API_ERROR", "Raw JSON: $errorBody")

            // The body is read and parsed the same way as in extractMsgFromErrorBody. Only the
            // choice of field differs.
            val errorResponse = Gson().fromJson(errorBody, ErrorResponse::class.java)

            // Fields are checked in priority order. A body that has both "error" and "message"
            // shows the "error" text.
            when {
                !errorResponse.error.isNullOrBlank() -> errorResponse.error
                !errorResponse.errors.isNullOrBlank() -> errorResponse.errors
                !errorResponse.message.isNullOrBlank() -> errorResponse.message
                else -> "Please try after some time !!"
            }
        } catch (e: Exception) {
            Log.e("PARSE_ERROR", "Exception: ${e.message}", e)
            "Something went wrong while processing the error response."
        }
    }


    fun showErrorDialog(context: Context, header:String, message: String) {
        // The previous dialog is closed before the new one replaces it in the slot.
        activeDialog?.dismiss()
        activeDialog = Dialog(context)
        // Registers the dismiss and lifecycle listeners before the content is set up.
        trackDialog(context, activeDialog!!)
        activeDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activeDialog?.setContentView(R.layout.item_alert_dialouge)
        activeDialog?.window?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.d_round_corner_white_bkg))
        // The !! throws if the inflated layout lacks this id. The same holds for the two lines
        // below.
        val headerTxt=activeDialog?.findViewById<TextView>(R.id.header_txt)!!
        val msgTxt=activeDialog?.findViewById<TextView>(R.id.alert_msg_txt)!!
        val okBtn=activeDialog?.findViewById<Button>(R.id.ok_btn)!!
        headerTxt.text = header
        msgTxt.text = message
        okBtn.setOnClickListener { activeDialog?.dismiss() }
        activeDialog?.show()
    }

    /**
     * This sheet is never stored in activeDialog, so it neither closes nor is closed by the other
     * dialogs. For type "Android" the title reads "Scan to Enroll Android Phone". A null URL
     * leaves the image empty.
     */
    fun showQrCodeSheet(context: Context, imgUrl: String?, type:String) {
        val view= LayoutInflater.from(context).inflate(R.layout.bottom_sheet_download,null,false)
        val bottomSheet= BottomSheetDialog(context)
        bottomSheet.setContentView(view)
        val qrImageView = view.findViewById<ImageView>(R.id.qrImageView)
        val title= (view.findViewById(R.id.tvTitle) as TextView)
        title.text="Scan to Enroll ".plus(type).plus(" Phone")
        if (imgUrl != null) {
            // The memory cache is skipped but the disk cache is kept, so each load decodes again,
            // possibly from a cached file.
            Glide.with(context)
                .load(imgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(qrImageView)
        }
        bottomSheet.show()
    }
    fun showLoadingDialog(context: Context) {
        activeDialog?.dismiss()
        activeDialog = Dialog(context)
        trackDialog(context, activeDialog!!)
        activeDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activeDialog?.setContentView(R.layout.item_loader_dialog)
        activeDialog?.window?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.d_white_round_bkg))
        // The user cannot close this dialog by touch or Back. It goes away only when dismissed in
        // code, when the next error or loading dialog is shown, or when the owner is destroyed.
        activeDialog?.setCanceledOnTouchOutside(false)
        activeDialog?.setCancelable(false)
        activeDialog?.show()
    }

    private fun trackDialog(context: Context, dialog: Dialog) {
        // The identity check matters because the old dialog's dismissal can land after a new
        // dialog is already in the slot, and it must not clear the new one.
        dialog.setOnDismissListener { if (activeDialog === dialog) activeDialog = null }
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Dismissing on destroy keeps the dialog from outliving its window. Observers are
                // added only when the context is a LifecycleOwner, so a plain Context gets none.
                dialog.dismiss()
                if (activeDialog === dialog) activeDialog = null
            }
        })
    }

    fun showToast(context: Context, message: String){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
