/*
 * Shows a customer's phone-loan agreement built from a DeviceItem passed in the launching intent,
 * and on request writes the same agreement to an A4 PDF in the public Downloads folder. onCreate
 * looks up the layout's views by hand and wraps them in ActivityAgreementBinding. It then fills in
 * the agreement text, the customer photo and signature (loaded with Glide from the backend upload
 * path) and one row per EMI entry. The download button shows a progress dialog and starts
 * generatePdfTask, which fetches the images and then calls createAgreementPdf. That method writes
 * the document, shows a toast and hands the file to openPdf to launch an external viewer.
 */
package com.brivatro.retailer.ui

import api.backendUrl
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivatro.retailer.data.model.DeviceItem
import com.google.android.material.imageview.ShapeableImageView
import com.itextpdf.io.image.ImageDataFactory
import com.itextpdf.kernel.geom.PageSize
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfWriter
import com.itextpdf.layout.Document
import com.itextpdf.layout.element.Cell
import com.itextpdf.layout.element.Image
import com.itextpdf.layout.element.Paragraph
import com.itextpdf.layout.element.Table
import com.itextpdf.layout.properties.HorizontalAlignment
import com.itextpdf.layout.properties.TextAlignment
import com.itextpdf.layout.properties.VerticalAlignment
import com.qnextechnologies.retailer.R
import databinding.ActivityAgreementBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

class AgreementActivity : BaseThemeActivity() {

    /**
     * Assigned in onCreate before setContentView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityAgreementBinding
    // Gives a value from 0 to 999.
    // The screen and the PDF show the same number.
    val applicationNo = Random.nextInt(1000)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Inflated with no parent and attachToRoot false, so the root ScrollView can be wrapped in
        // the binding first and only then become the content view.
        val rootView = layoutInflater.inflate(R.layout.activity_agreement, null, false)
        // Fails the same way generated view binding does when a required view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val btnDownloadPdf = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_download_pdf)
            ?: missingView(R.id.btn_download_pdf)
        // Like the address view further down, the logo view is only checked for presence and not
        // kept, because the binding constructor has no slot for it.
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.img_app_logo)
            ?: missingView(R.id.img_app_logo)
        val imgSignature = ViewBindings.findChildViewById<ImageView>(rootView, R.id.img_signature)
            ?: missingView(R.id.img_signature)
        val imgUser = ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.img_user)
            ?: missingView(R.id.img_user)
        val llEmi = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_emi)
            ?: missingView(R.id.ll_emi)
        // The root must be a ScrollView or this cast throws ClassCastException; the same object is
        // passed twice to the binding, once as its root and once as the main view.
        val main = rootView as ScrollView
        val tvAgreementContent = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_agreement_content)
            ?: missingView(R.id.tv_agreement_content)
        val tvAgreementDate = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_agreement_date)
            ?: missingView(R.id.tv_agreement_date)
        val tvApplicationNo = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_application_no)
            ?: missingView(R.id.tv_application_no)
        val tvSignatureName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_signature_name)
            ?: missingView(R.id.tv_signature_name)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_user_address)
            ?: missingView(R.id.tv_user_address)
        val tvUserName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_user_name)
            ?: missingView(R.id.tv_user_name)
        // Arguments are positional, so their order must match the ActivityAgreementBinding
        // constructor exactly.
        binding = ActivityAgreementBinding(main,btnDownloadPdf,imgSignature,imgUser,llEmi,main,tvAgreementContent,tvAgreementDate,tvApplicationNo,tvSignatureName,tvUserName)
        setContentView(binding.main)
        // enableEdgeToEdge lets content draw behind the status and navigation bars, so the root is
        // padded by the system bar insets; returning the insets unchanged still lets children see
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The launching intent must put a Serializable DeviceItem under "data"; if the extra is
        // absent, the cast to a non-null type throws and the activity fails to start.
        val data = intent.getSerializableExtra("data") as DeviceItem
        binding.tvApplicationNo.text = "Application no: ${applicationNo}"

        // The backendUrl() result is concatenated directly with "upload", so the base has to carry
        // its own trailing separator.
        val uploadUrl = "${backendUrl()}upload"
        val userUrl = "$uploadUrl/customer_emi_details/${data.customerSelfi}"
        // The profile drawable is shown while the selfie loads.
        Glide.with(this).load(userUrl).placeholder(R.drawable.ic_profile).into(binding.imgUser)

        val signatureUrl = "$uploadUrl/customerSignature/${data.customerSignature}"
        // Memory and disk caching are both turned off, so each display of the screen fetches the
        // signature from the server again.
        Glide.with(this).load(signatureUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.imgSignature)

        val userName = data.userName
        binding.tvUserName.text = userName
        binding.tvSignatureName.text = "Signed by Owner\n${userName}"
        SimpleDateFormat("dd-MM-yyyy")
        // created_at is shown exactly as received, and the same string is used as the agreement
        // date here and in the PDF.
        val date = data.created_at
        binding.tvAgreementDate.text = date

        // The lines start at column zero, so trimIndent only drops the first and last blank lines;
        // the wording matches the PDF text in createAgreementPdf, so any change to one should also
        // be made to the other.
        val fullText = """
This Agreement is made and entered into on ${date} by ${data.RetalerCompanyName} with a mailing address at ${data.address} and between ${userName}.

Recitals:

1. ${userName} wishes to purchase a mobile phone from ${data.RetalerCompanyName}.

2. ${data.RetalerCompanyName} is willing to provide the loan to ${userName} on the terms and conditions 
set below in this Agreement.

Agreement:

The Customer agrees to repay the Loan to the Retailer in 
${data.customer_emi_detail.customer_emi_duration} EMI's in consecutive equal monthly installments of 
${data.customer_emi_detail.customer_emi_amount}, beginning on ${date}, for the agreed EMI term.

If the Customer fails to make any installment payment on or before the Due Date, the Customer shall be in 
default under this Agreement.

In order to secure the repayment of the Loan and interest, the Customer hereby grants to the Retailer a 
security interest in the mobile phone purchased out of the proceeds of the Loan.

The Customer agrees to keep the phone in good condition and not to sell or transfer it without the prior 
written consent of the Retailer.

This Agreement may be amended or modified only in writing executed by both parties.
""".trimIndent()

        binding.tvAgreementContent.text = fullText

        // Each entry in data.emi becomes one inflated row; clearing the container first drops any
        // children that the layout declares, so only these rows remain.
        val emiList = data.emi
        val inflater = LayoutInflater.from(this)
        val container = binding.llEmi
        container.removeAllViews()
        for (emi in emiList) {
            // The container is given as parent so the row gets matching layout params, but with
            // attachToRoot false it is added explicitly below.
            val itemView = inflater.inflate(R.layout.item_emi, container, false)

            val emi_amount = itemView.findViewById<TextView>(R.id.tv_emi_amount)
            val emi_date = itemView.findViewById<TextView>(R.id.tv_emi_date)

            emi_amount.text = emi.customer_emi_amount
            emi_date.text = emi.customer_emi_due_date

            container.addView(itemView)
        }

        binding.btnDownloadPdf.setOnClickListener {

            // The dialog can't be cancelled by the user; generatePdfTask dismisses it in its
            // finally block, whether the PDF was produced or not.
            val progressDialog = ProgressDialog(this).apply {
                setMessage("Generating agreement PDF...")
                setCancelable(false)
                show()
            }
            // The scope is a new one on the main dispatcher and is not tied to the activity's
            // lifecycle; the image downloads move to the IO dispatcher inside loadBitmapFromUrl,
            // while the PDF itself is written on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                generatePdfTask(this@AgreementActivity,data,progressDialog)
            }
        }
    }
    /**
     * The authority is the package name plus ".fileprovider", and a provider with a path covering
     * the Downloads folder must be declared for it; otherwise getUriForFile throws, and that
     * failure lands in the same catch and toast as a missing viewer.
     */
    fun openPdf(file: File) {
        try {
            val uri = FileProvider.getUriForFile(
                this,
                "${applicationContext.packageName}.fileprovider",
                file
            )

            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/pdf")
                // This grants read access for the content URI to whichever app handles the view
                // intent.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "No PDF viewer installed", Toast.LENGTH_SHORT).show()
        }
    }
    companion object {
        /**
         * Converts a bitmap into bytes that iText's ImageDataFactory can read; PNG is lossless, so
         * the quality value of 100 has no effect.
         */
        private fun bitmapToPngBytes(bitmap: Bitmap): ByteArray {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            return stream.toByteArray()
        }
        /**
         * Builds and saves the PDF on the caller's thread and then opens it. The activity supplies
         * applicationNo, the toast context and openPdf. Each bitmap may be null, in which case an
         * empty cell or no image takes its place, and any exception is turned into a failure
         * toast.
         */
        fun createAgreementPdf(
            context: AgreementActivity,
            data: DeviceItem,
            logoBitmap: Bitmap?,
            userBitmap: Bitmap?,
            signatureBitmap: Bitmap?
        ) {
            try {
                // The pattern has a fixed width, so files for the same user sort by creation time;
                // the same stamp is reused in the footer.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                // userName goes into the file name with path separators and the characters that
                // file names can't hold replaced by underscores.
                val safeUserName = "${data.userName}".replace(Regex("[\\\\/:*?\"<>|]"), "_")
                // For example, a userName of "x/y" gives "Agreement_x_y_" followed by the stamp
                // and ".pdf"; a null userName becomes the text "null" through the template.
                val fileName = "Agreement_${safeUserName}_$timeStamp.pdf"

                // The result of mkdirs is not checked; if the folder can't be written, PdfWriter
                // throws and the outer catch shows the failure toast.
                val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                downloadsDir.mkdirs()
                val pdfFile = File(downloadsDir, fileName)

                // The writer opens the file straight away, and the document is only complete on
                // disk after document.close() further down.
                val writer = PdfWriter(pdfFile)
                val pdf = PdfDocument(writer)
                val document = Document(pdf, PageSize.A4)
                document.setMargins(40f, 40f, 40f, 40f)

                // This is the header row: the logo goes in the left column and the application
                // number in the right.
                val logoTable = Table(2).useAllAvailableWidth()
                logoTable.setHorizontalAlignment(HorizontalAlignment.CENTER)

                // Every branch adds exactly one cell, so the application number always lands in
                // the second column even when the logo is missing or can't be converted.
                try {
                    if (logoBitmap != null) {
                        val logoBytes = bitmapToPngBytes(logoBitmap)
                        val logoImage = Image(ImageDataFactory.create(logoBytes))
                        logoImage.setWidth(40f)
                        logoImage.setHeight(40f)
                        logoTable.addCell(Cell().add(logoImage).setBorder(null))
                    } else {
                        logoTable.addCell(Cell().add(Paragraph("")).setBorder(null))
                    }
                } catch (e: Exception) {
                    logoTable.addCell(Cell().add(Paragraph("")).setBorder(null))
                }

                val rightCell = Cell().add(
                    Paragraph("Application No: ${context.applicationNo}")
                        .setFontSize(10f)
                        .setTextAlignment(TextAlignment.RIGHT)
                ).setBorder(null)
                logoTable.addCell(rightCell)

                document.add(logoTable)
                document.add(
                    Paragraph("Agreement For Purchase Mobile")
                        .setFontSize(18f)
                        .setTextAlignment(TextAlignment.CENTER)
                        .setMarginTop(20f)
                )

                // This row holds the photo, or an empty cell in its place, on the left, with the
                // name and date cell filling the second column.
                val userTable = Table(2).useAllAvailableWidth()
                userTable.setMarginTop(20f)

                try {
                    if (userBitmap != null) {
                        val userBytes = bitmapToPngBytes(userBitmap)
                        val userImage = Image(ImageDataFactory.create(userBytes))
                        userImage.setWidth(60f)
                        userImage.setHeight(60f)
                        userImage.setHorizontalAlignment(HorizontalAlignment.LEFT)

                        val userInfoCell = Cell()
                            .add(userImage)
                            .setBorder(null)
                            .setVerticalAlignment(VerticalAlignment.TOP)
                        userTable.addCell(userInfoCell)
                    } else {
                        userTable.addCell(Cell().add(Paragraph("")).setBorder(null))
                    }
                } catch (e: Exception) {
                    userTable.addCell(Cell().add(Paragraph("")).setBorder(null))
                }

                val detailsCell = Cell().setBorder(null)
                detailsCell.add(
                    Paragraph(data.userName)
                        .setFontSize(14f)
                        .setMarginBottom(5f)
                )
                detailsCell.add(
                    Paragraph("Date: ${data.created_at}")
                        .setFontSize(11f)
                )
                userTable.addCell(detailsCell)

                document.add(userTable)

                document.add(
                    Paragraph("AGREEMENT")
                        .setFontSize(16f)
                        .setMarginTop(20f)
                )

                // This text is indented by twelve spaces, which trimIndent strips; the line breaks
                // differ from the on-screen version, but the wording is the same.
                val fullText = """
            This Agreement is made and entered into on ${data.created_at} by ${data.RetalerCompanyName} 
            with a mailing address at ${data.address} and between ${data.userName}.

            Recitals:

            1. ${data.userName} wishes to purchase a mobile phone from ${data.RetalerCompanyName}.

            2. ${data.RetalerCompanyName} is willing to provide the loan to ${data.userName} on 
            the terms and conditions set below in this Agreement.

            Agreement:

            The Customer agrees to repay the Loan to the Retailer in 
            ${data.customer_emi_detail.customer_emi_duration} EMI's in consecutive equal monthly installments of 
            ${data.customer_emi_detail.customer_emi_amount}, beginning on ${data.created_at}, for the agreed EMI term.

            If the Customer fails to make any installment payment on or before the Due Date, 
            the Customer shall be in default under this Agreement.

            In order to secure the repayment of the Loan and interest, the Customer hereby grants to 
            the Retailer a security interest in the mobile phone purchased out of the proceeds of the Loan.

            The Customer agrees to keep the phone in good condition and not to sell or transfer it 
            without the prior written consent of the Retailer.

            This Agreement may be amended or modified only in writing executed by both parties.
        """.trimIndent()

                // The fixed leading of 16 points gives the 11-point body text a constant line
                // spacing.
                document.add(
                    Paragraph(fullText)
                        .setFontSize(11f)
                        .setMarginTop(10f)
                        .setFixedLeading(16f)
                )

                document.add(
                    Paragraph("EMI Details")
                        .setFontSize(16f)
                        .setMarginTop(20f)
                )

                // Cells are added in pairs of date then amount, so each EMI fills one row; header
                // cells repeat on each page the table spans, and a null emi list leaves only the
                // header.
                val emiTable = Table(2).useAllAvailableWidth()
                emiTable.setMarginTop(10f)

                emiTable.addHeaderCell(Cell().add(Paragraph("Date")))
                emiTable.addHeaderCell(Cell().add(Paragraph("Amount")))

                data.emi?.forEach { emi ->
                    emiTable.addCell(Cell().add(Paragraph(emi.customer_emi_due_date)))
                    emiTable.addCell(Cell().add(Paragraph(emi.customer_emi_amount.toString())))
                }

                document.add(emiTable)

                // The left cell holds the owner's name, and the right cell holds the "Signature"
                // label followed by the image.
                val signatureTable = Table(2).useAllAvailableWidth()
                signatureTable.setMarginTop(40f)

                val customerCell = Cell().setBorder(null)
                customerCell.add(
                    Paragraph("Signed by Owner")
                        .setFontSize(12f)
                )
                customerCell.add(
                    Paragraph(data.userName)
                        .setFontSize(14f)
                        .setMarginTop(10f)
                )
                signatureTable.addCell(customerCell)

                val signatureCell = Cell()
                    .setBorder(null)
                    .setTextAlignment(TextAlignment.RIGHT)

                signatureCell.add(
                    Paragraph("Signature")
                        .setFontSize(12f)
                )

                // With a null bitmap only the label is printed; the underline placeholder appears
                // only when a bitmap is present but fails to convert.
                if (signatureBitmap != null) {
                    try {
                        val signatureBytes = bitmapToPngBytes(signatureBitmap)
                        val signatureImage = Image(ImageDataFactory.create(signatureBytes))
                        signatureImage.setWidth(80f)
                        signatureImage.setHeight(40f)
                        signatureImage.setHorizontalAlignment(HorizontalAlignment.RIGHT)
                        signatureCell.add(signatureImage.setMarginTop(10f))
                    } catch (e: Exception) {
                        signatureCell.add(
                            Paragraph("_________________")
                                .setMarginTop(20f)
                        )
                    }
                }
                signatureTable.addCell(signatureCell)

                document.add(signatureTable)

                // This reuses the file-name timestamp, so the footer and the file name show the
                // same moment.
                document.add(
                    Paragraph("\n\nGenerated on: $timeStamp")
                        .setFontSize(9f)
                        .setTextAlignment(TextAlignment.CENTER)
                )

                document.close()

                Toast.makeText(
                    context,
                    "PDF saved: $fileName",
                    Toast.LENGTH_LONG
                ).show()

                // This runs only after close() has succeeded, so the viewer receives a finished
                // file.
                context.openPdf(pdfFile)

            } catch (e: Exception) {
                // Any failure, from creating the file through writing the document, ends here with
                // the exception message in the toast.
                e.printStackTrace()
                Toast.makeText(
                    context,
                    "Failed to generate PDF: ${e.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
