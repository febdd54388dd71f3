/*
 * Builds the settings screen and exports journal entries or someday tasks as multi-page PDF
 * documents that the user can share. The RewardListener callback onRewardResult, or its replay
 * from onResume, calls startExport. startExport runs buildJournalPdf or buildTasksPdf on a
 * background coroutine. Those methods draw pages with Canvas, wrap text through wrapText and place
 * rotated images in rows, then hand the finished PdfDocument to saveDocument and shareFile. State
 * crosses calls through the activity-scoped IndexState fields index, previousIndex, isSelected and
 * isChecked, and through binding: a null binding means the view is gone and stops the
 * save-and-share step.
 */
package com.syvonix.dailypositivefocus.ui.settings

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R

import app.SharedConfigHolder
import app.data.repository.DatabaseHelper
import app.data.repository.SomedayTaskData
import app.binding.DashboardBinding
import advertiser.RewardedAdActivity
import app.ui.settings.listeners.ConnectedRequestClickListener
import app.ui.settings.listeners.FeedbackClickListener
import app.ui.settings.listeners.PrivacyPolicyClickListener
import app.ui.settings.listeners.RateAppClickListener
import app.ui.settings.listeners.ReminderRequestClickListener
import app.ui.settings.listeners.SettingsRemindersClickListener
import app.ui.settings.listeners.ShareClickListener
import app.ui.settings.listeners.TermsClickListener
import app.data.someday.getThemeColor
import ads.IndexState

import d.c.b.b.h.a.qu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

import java.io.File
import java.io.FileOutputStream

/**
 * Implements RewardedAdActivity.RewardListener so that a reward result can start an export. The
 * export code reads binding and isFragmentResumed to decide whether the screen can still take the
 * result.
 */
class SettingsFragment : Fragment(), RewardedAdActivity.RewardListener {
    /**
     * View binding for settings_fragment, set in onCreateView and nulled in onDestroyView, so null
     * means the view is gone. The PDF builders test it before saving and sharing, and the later
     * progress-bar updates in startExport go through safe calls for the same reason.
     */
    private var binding: DashboardBinding? = null
    /**
     * Shared IndexState obtained in onCreate. Its fields index, previousIndex, isSelected and
     * isChecked carry a pending export request between onRewardResult and onResume.
     */
    lateinit var viewModel: IndexState
    /**
     * True between onResume and onPause. onRewardResult starts an export only while this is true;
     * otherwise it parks the request in viewModel.previousIndex.
     */
    var isFragmentResumed: Boolean = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the same IndexState instance is shared with other fragments
        // of that activity and outlives this fragment's view. That lets a parked export request
        // survive until onResume.
        viewModel = ViewModelProvider(requireActivity()).get(IndexState::class.java)

    }

    /**
     * Offers a PDF file to other apps through the system chooser. The file must lie under a path
     * that the app's FileProvider exposes; saveDocument places it in filesDir/dailypositivefocus.
     */
    fun shareFile(file: File) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The authority is the package name plus ".provider" and must match the provider declared
        // for the app. getUriForFile throws IllegalArgumentException for a file outside the
        // configured paths. That exception is not caught here, so under startExport it reaches
        // that method's catch and is only logged.
        val apkURI = FileProvider.getUriForFile(
            requireActivity(),
            requireActivity()
                .applicationContext.packageName + ".provider", file
        )
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            apkURI
        )
        shareIntent.setDataAndType(apkURI, "application/pdf")
        // Lets the receiving app read the content URI without holding any storage permission of
        // its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If no activity can handle the chooser, or starting it fails, a short toast reports the
        // error instead of crashing.
        try {
            startActivity(
                Intent.createChooser(shareIntent,
                    getString(R.string.label_share_screenshot)
                )
            )
        } catch (e: Exception) {
            Toast.makeText(context,
                getString(R.string.label_share_screenshot_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Splits text into lines that fit the canvas width minus 60 units when drawn with paint. Each
     * newline-separated paragraph is cut greedily with Paint.breakText. A cut moves back to just
     * after the last space only when that space sits at index 71 or later; otherwise the word is
     * split at the width limit. Returned lines keep their trailing space, and callers advance the
     * y position for each line themselves.
     */
    private fun wrapText(
        canvas: Canvas,
        text: String,
        paint: Paint
    ): List<String> {
        val splittedLines = ArrayList<String>()
        val lines = text.split("\n")
        for (line in lines) {
            var s = line
            // An empty paragraph becomes a single "\n" so it still yields one line entry, and
            // callers still advance one line height for the blank line.
            if (s.isEmpty()) {
                s = "\n"
            }
            while (s.isNotEmpty()) {
                // Number of leading characters of s that fit in canvas.width - 60. For the
                // 1240-wide pages built below, that limit is 1180 units.
                var breakText =
                    paint.breakText(s, true, canvas.width - 60f, null)
                // Searches backward from index breakText for a space. Example: breakText 90 with a
                // space at index 80 gives a cut at 81, so the line is the first 81 characters
                // including the space. A space at index 40 is below 71 and is ignored, so the cut
                // stays at 90, mid-word.
                val lastIndexSpace = s.lastIndexOf(' ', breakText)
                if (lastIndexSpace in 71 until breakText) {
                    breakText = lastIndexSpace + 1
                }
                val line1 = s.substring(0, breakText)
                splittedLines.add(line1)
                // The remainder goes round the loop again until the paragraph is used up.
                s = s.substring(breakText)
            }
        }
        return splittedLines
    }

    /**
     * Writes the document to filesDir/dailypositivefocus/fileName, creating the folder when
     * needed, and returns the file, or null when writing fails.
     */
    fun saveDocument(
        document: PdfDocument,
        fileName: String
    ): File? {
        // This is app-private storage, so no storage permission is needed. mkdirs also creates
        // missing parent folders. Its result is not checked, so a failure only shows up when the
        // stream is opened.
        val folder = File(requireActivity().filesDir.absolutePath + "/dailypositivefocus")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        // A file with the same name is replaced, so each export overwrites the previous PDF of its
        // kind.
        val file = File(requireActivity().filesDir.absolutePath + "/dailypositivefocus", fileName)

        try {
            // use closes the stream even when writeTo throws; the exception then reaches the catch
            // below.
            FileOutputStream(file).use { stFile ->
                document.writeTo(stFile)
                stFile.flush()
            }
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Inflates settings_fragment and attaches one listener object per clickable card or text. Each
     * listener receives this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.settings_fragment, container, false)

        // bind attaches to the root that was just inflated; the binding is kept until
        // onDestroyView.
        binding = DashboardBinding.bind(rootView)

        binding?.cardFive?.setOnClickListener(SettingsRemindersClickListener(this))

        // PdfDocument exists only from API 19 (KitKat), the same level that gates the PDF work in
        // startExport and onRewardResult. Below it, cards one and two and textThree are hidden and
        // get no listeners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            binding?.textThree?.visibility = View.GONE
            binding?.cardOne?.visibility = View.GONE
            binding?.cardTwo?.visibility = View.GONE
        } else {
            binding?.cardTwo?.setOnClickListener(ConnectedRequestClickListener(this))
            binding?.cardOne?.setOnClickListener(ReminderRequestClickListener(this))
        }

        binding?.cardFour?.setOnClickListener(RateAppClickListener(this))

        binding?.cardSix?.setOnClickListener(ShareClickListener(this))

        binding?.cardThree?.setOnClickListener(FeedbackClickListener(this))

        binding?.headerText?.setOnClickListener(PrivacyPolicyClickListener(this))

        binding?.textOne?.setOnClickListener(TermsClickListener(this))

        binding?.textTwo?.text = getString(R.string.label_app_version, "1.0.2")

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view. A PDF build still running afterwards sees
        // null and skips saving and sharing.
        binding = null
    }

    /**
     * These builders take the fragment as a parameter because a companion object has no instance.
     * They run on the IO dispatcher from startExport. They use the fragment for context, strings,
     * wrapText, drawTasksSection and the save and share steps.
     */
    companion object {
        /**
         * Draws every journal entry into a new PdfDocument. The first page gets a centred title;
         * each entry then gets a date header when the header string changes, its images, its
         * question category, its text and a separator line. The cursor position holds the baseline
         * for the next draw. Past a threshold, the page is finished, a new one starts with the
         * next number, and the cursor resets to 100. Pages after the first carry no title.
         */
        private fun buildJournalPdf(fragment: SettingsFragment) {
            val context = fragment.requireContext()
            val decorView = PdfDocument()


            // Page size in PDF units, shared by every page. Text starts textIndent units from the
            // left edge, and the separator line ends the same distance from the right edge.
            val pageHeight = 1754
            val pageWidth = 1240
            val textIndent = 40f

            var pageNumber = 1
            var pageInfo = PdfDocument.PageInfo.Builder(pageWidth,
                pageHeight,
                pageNumber).create()

            // PdfDocument allows only one open page at a time, so every break below finishes the
            // current page before starting the next.
            var page = decorView.startPage(pageInfo)

            var canvas: Canvas = page.canvas
            var text = TextPaint()
            text.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            // The title and the date headers use the colour returned by getThemeColor; paint2 and
            // paint3 keep the default paint colour.
            text.color = ContextCompat.getColor(context!!,getThemeColor(context))
            text.textSize = 50f
            // With Align.CENTER, the x passed to drawText is the centre of the text, so half the
            // canvas width centres the title.
            val textWidth: Float = canvas.width / 2f
            text.textAlign = Paint.Align.CENTER // set text gravity center

            canvas.drawText(fragment.getString(R.string.label_my_journey), textWidth, 100f, text)

            var paint = Paint()
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            paint.color = ContextCompat.getColor(context!!,getThemeColor(context))
            // Three text sizes are used: 32 for date headers and the separator, 28 for the
            // question category, and 24 for entry text. Every line advance uses paint3's height
            // (descent minus ascent), whichever of the three paints drew the line.
            paint.textSize = 32f

            var paint2 = TextPaint()
            paint2.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            paint2.textSize = 28f

            var paint3 = TextPaint()
            paint3.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            paint3.textSize = 24f

            // First baseline below the title, which is drawn at 100.
            var position = 200f

            // Holds the last date header drawn. Consecutive entries for which qu.formatFullDate
            // returns the same string share one header, so grouping depends on the order
            // getJournalEntries returns.
            var keepLastDate = ""

            // The shared database helper is created on first use and reused afterwards through
            // SharedConfigHolder.sharedConfig.
            val db = if (SharedConfigHolder.sharedConfig != null) {
                SharedConfigHolder.sharedConfig!!
            } else {
                SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                SharedConfigHolder.sharedConfig!!
            }

            val data = db.getJournalEntries()

            for (entry in data) {
                // Only compared with null. A non-null value marks an entry with images, which are
                // then listed by getExistingImagePaths with the same two arguments. Journal
                // entries pass 1 as the first argument; tasks pass 2.
                val existingImages = db.getImage(1, entry.date)
                val date = qu.formatFullDate(entry.date)
                if(date != keepLastDate) {
                    // Before a header, a new page starts if fewer than 150 units remain, or, for
                    // an entry with images, if the header plus one image row (60 + 340) would not
                    // fit. Example: at position 1400 with images, 1400 + 400 = 1800 > 1754, so the
                    // header moves to a new page.
                    if(position + 150f > pageHeight) {
                        decorView.finishPage(page)
                        pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                        page = decorView.startPage(pageInfo)
                        canvas = page.canvas

                        position = 100f

                    } else if(existingImages != null && (position + 60f + 340f) > pageHeight) {
                        decorView.finishPage(page)
                        pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                        page = decorView.startPage(pageInfo)
                        canvas = page.canvas

                        position = 100f

                    }

                    val chunks = fragment.wrapText(canvas, qu.formatFullDate(entry.date), paint)
                    for (line in chunks) {
                        canvas.drawText(line, textIndent, position, paint)
                        position += paint3.descent() - paint3.ascent()

                        // Checked after each drawn line, so a line can still be drawn up to one
                        // line height past 1600 before the break.
                        if (position > 1600f) {
                            decorView.finishPage(page)
                            pageInfo = PdfDocument.PageInfo.Builder(
                                pageWidth,
                                pageHeight,
                                ++pageNumber
                            ).create()
                            page = decorView.startPage(pageInfo)
                            canvas = page.canvas

                            position = 100f
                        }
                    }

                    // Adds a 30-unit gap after the header, unless the last line just triggered a
                    // page break and reset the cursor to 100.
                    if(position > 100f) {
                        position += 30f
                    }
                    keepLastDate = date
                }

                // images are laid out two per row, a wide image takes a whole row
                if(existingImages != null) {
                    // Row state for the image grid. An odd counterImage sends the next normal
                    // image to the left column; an even one sends it to the right.
                    // previousImageWidth is the width of the image drawn before, used to place the
                    // right column. inverseOdd is true while a row has a left image but no right
                    // one yet.
                    var counterImage = 1
                    var previousImageWidth = 0
                    var inverseOdd = false

                    val paths = db.getExistingImagePaths(1, entry.date)
                    // Missing files are logged and skipped without taking a grid slot, because
                    // counterImage advances only for files that exist.
                    for(filePath in paths) {
                        val file = File(filePath)
                        if (file.exists()) {

                            // Breaks before any image that, at 280 high plus margin (300), would
                            // pass the page bottom. This can also happen between the two images of
                            // a row; the right image then continues at the top of the new page.
                            if(position + 300f > pageHeight) {
                                decorView.finishPage(page)
                                pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                                page = decorView.startPage(pageInfo)
                                canvas = page.canvas

                                position = 100f
                            }

                            var resizedBitmap: Bitmap? = null
                            // Reads the EXIF orientation tag. If the file cannot be read for EXIF
                            // data, the image is treated as unrotated.
                            val rotation: Int = try {
                                val exif = ExifInterface(filePath)
                                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                            } catch (e: Exception) {
                                Timber.e(e)
                                ExifInterface.ORIENTATION_NORMAL
                            }


                            val originalBitmap = BitmapFactory.decodeFile(filePath)
                            var rotatedBitmap: Bitmap? = null
                            // Only the three pure rotations are applied; any other orientation
                            // value, mirrored ones included, leaves the decoded bitmap as it is.
                            // Rotating by 90 or 270 swaps width and height, and the scaling below
                            // uses the swapped values.
                            when (rotation) {
                                ExifInterface.ORIENTATION_ROTATE_90 -> {
                                    val matrix = Matrix()
                                    matrix.postRotate(90f)
                                    rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
                                }
                                ExifInterface.ORIENTATION_ROTATE_180 -> {
                                    val matrix = Matrix()
                                    matrix.postRotate(180f)
                                    rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
                                }
                                ExifInterface.ORIENTATION_ROTATE_270 -> {
                                    val matrix = Matrix()
                                    matrix.postRotate(270f)
                                    rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
                                }
                                else -> {
                                    rotatedBitmap = originalBitmap
                                }
                            }

                            val imageHeight = 280f

                            // Scales every image to a height of 280 while keeping its aspect
                            // ratio. Example: a 4000×3000 photo gives 280 / 3000 × 4000 = 373.3,
                            // so a width of 373. A 3000×1000 image gives 840.
                            val scaledWidth = imageHeight / rotatedBitmap!!.height * rotatedBitmap.width
                            val width = scaledWidth.toInt()
                            resizedBitmap =
                                Bitmap.createScaledBitmap(rotatedBitmap, width, imageHeight.toInt(), false)
                            var bigImage = false

                            // A width above 620 means two such images would not fit side by side.
                            // The image is then treated as wide, gets a row of its own and is
                            // always drawn at textIndent. Example: 840 is wide; 373 is not.
                            if(scaledWidth > 620f) {
                                Timber.d("wide picture calculate=$counterImage")
                                // after finishing table we want start from new line
                                if(counterImage % 2 == 0) {
                                    position += 340f
                                    if(position + 300f > pageHeight) {
                                        decorView.finishPage(page)
                                        pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                                        page = decorView.startPage(pageInfo)
                                        canvas = page.canvas

                                        position = 100f
                                    }
                                } else {
                                    // With no open row, the counter is set to 2. After the
                                    // increment below it becomes 3, so the next normal image
                                    // starts in the left column again.
                                    counterImage = 2
                                }

                                bigImage = true
                            }

                            if (resizedBitmap != null) {
                                val matrix = Matrix()
                                // Column 1 is the left column and column 0 the right. A right
                                // image starts 40 units after the previous image's right edge:
                                // after a 373-wide left image it is drawn at x = 373 + 40 + 40 =
                                // 453.
                                val column = counterImage % 2
                                matrix.preTranslate(if(column == 0 && !bigImage) {
                                    previousImageWidth + textIndent + 40f
                                } else {
                                    textIndent
                                }, position)

                                canvas.drawBitmap(resizedBitmap, matrix, null)

                                // A left image leaves the row open. A right or wide image closes
                                // the row and moves the cursor down one row of 340 (a 280-high
                                // image plus a 60-unit gap).
                                if(column != 0 && !bigImage) {
                                    inverseOdd = true
                                } else {
                                    position += 340f
                                    inverseOdd = false
                                }
                            }

                            counterImage++
                            previousImageWidth = width
                        } else {
                            Timber.w("Image not exist: $filePath")
                        }
                    }

                    // A row holding only a left image still needs its height added once the
                    // entry's images are done.
                    if(inverseOdd) {
                        position += 340f
                    }
                }

                // Starts a new page before the question and text if the cursor is already below
                // 1650.
                if(position > 1650f) {
                    decorView.finishPage(page)
                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                    page = decorView.startPage(pageInfo)
                    canvas = page.canvas

                    position = 100f
                }

                // question
                if(entry.questionCategory.isNotEmpty()) {
                    val chunks = fragment.wrapText(canvas, entry.questionCategory, paint2)
                    for (line in chunks) {
                        canvas.drawText(line, textIndent, position, paint2)
                        // Question lines advance by paint3's line height even though they are
                        // drawn at size 28.
                        position += paint3.descent() - paint3.ascent()

                        if (position > 1650f) {
                            decorView.finishPage(page)
                            pageInfo = PdfDocument.PageInfo.Builder(
                                pageWidth,
                                pageHeight,
                                ++pageNumber
                            ).create()
                            page = decorView.startPage(pageInfo)
                            canvas = page.canvas

                            position = 100f
                        }
                    }

                    if(position > 100f) {
                        position += 40f
                    }
                }

                // content of entry
                if(entry.text.isNotEmpty()) {
                    val chunks = fragment.wrapText(canvas, entry.text, paint3)
                    for (line in chunks) {

                        canvas.drawText(line, textIndent, position, paint3)
                        position += paint3.descent() - paint3.ascent()

                        // Entry text breaks later (1680) than headers and questions, so body text
                        // can run closer to the page bottom.
                        if (position > 1680f) {
                            decorView.finishPage(page)
                            pageInfo = PdfDocument.PageInfo.Builder(
                                pageWidth,
                                pageHeight,
                                ++pageNumber
                            ).create()
                            page = decorView.startPage(pageInfo)
                            canvas = page.canvas

                            position = 100f
                        }
                    }

                    // make some space between entries
                    position += 30f
                }

                // horizontal separator line between entries
                canvas.drawLine(textIndent, position, pageWidth - textIndent, position, paint)

                // Leaves 50 units below the separator. If that passes 1600, the next entry starts
                // on a new page.
                position += 50f

                if(position > 1600f) {
                    decorView.finishPage(page)
                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                    page = decorView.startPage(pageInfo)
                    canvas = page.canvas

                    position = 100f
                }

            }

            // The last page is finished even when no entry was drawn, so an empty journal still
            // yields a one-page PDF holding only its title.
            decorView.finishPage(page)

            // If the view was destroyed while drawing, the document is neither saved nor shared,
            // only closed.
            if(fragment.binding != null) {
                val journalFile =
                    fragment.saveDocument(decorView, fragment.getString(R.string.my_journal_file_name) + ".pdf")

                if(journalFile != null) {
                    fragment.shareFile(journalFile)
                }
            }
            // Releases the document's resources; this must come after writeTo, which saveDocument
            // has already run.
            decorView.close()
        }

        /**
         * Builds one PDF with the not-done tasks followed by the done tasks, drawing each section
         * with drawTasksSection. It then saves and shares the file in the same way as the journal
         * export.
         */
        private fun buildTasksPdf(fragment: SettingsFragment) {
            val decorView = PdfDocument()

            val db = if (SharedConfigHolder.sharedConfig != null) {
                SharedConfigHolder.sharedConfig!!
            } else {
                SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                SharedConfigHolder.sharedConfig!!
            }

            // Done state 0 selects the open tasks; done state 1 below selects the finished ones.
            val dataNotDone = db.getSomedayTasksByDoneState(0)

            val db2 = if (SharedConfigHolder.sharedConfig != null) {
                SharedConfigHolder.sharedConfig!!
            } else {
                SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
                SharedConfigHolder.sharedConfig!!
            }

            val dataDone = db2.getSomedayTasksByDoneState(1)

            // Each section opens its own page with its title. The next section starts on the page
            // after the returned one.
            var pageNumber = fragment.drawTasksSection(decorView, dataNotDone, fragment.getString(R.string.someday_tasks), 1)
            pageNumber = fragment.drawTasksSection(decorView, dataDone, fragment.getString(R.string.someday_tasks_done), pageNumber + 1)

            if(fragment.binding != null) {
                val journalFile =
                    fragment.saveDocument(decorView, fragment.getString(R.string.someday_tasks_file_name) + ".pdf")

                // binding is checked again after the file write, so a view destroyed during saving
                // also prevents the share.
                if(journalFile != null && fragment.binding != null) {
                    fragment.shareFile(journalFile)
                }
            }
            decorView.close()
        }
    }

    /**
     * Draws one section of tasks into decorView, starting on page firstPageNumber, and returns the
     * number of the last page used, which is already finished. The layout follows buildJournalPdf:
     * a centred section title, then for each task a category header when the category changes, its
     * images, title, note, a done line for finished tasks and a separator. No page may be open on
     * entry, because the method starts its own. An empty list still produces the title page.
     */
    fun drawTasksSection(decorView: PdfDocument, data: List<SomedayTaskData>, section: String, firstPageNumber: Int): Int {
        var pageNumber = firstPageNumber
        val context = requireContext()
        val pageHeight = 1754
        val pageWidth = 1240
        val textIndent = 40f

        // Page numbers continue from the previous section; buildTasksPdf passes the last returned
        // number plus one.
        var pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()

        var page = decorView.startPage(pageInfo)

        var canvas: Canvas = page.canvas
        var text = TextPaint()
        text.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        text.color = ContextCompat.getColor(context!!, getThemeColor(context))
        text.textSize = 50f
        val textWidth: Float = canvas.width / 2f
        text.textAlign = Paint.Align.CENTER // set text gravity center

        canvas.drawText(section, textWidth, 100f, text)

        var paint = Paint()
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint.color = ContextCompat.getColor(context!!, getThemeColor(context))
        paint.textSize = 32f

        var paint2 = TextPaint()
        paint2.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint2.textSize = 28f

        var paint3 = TextPaint()
        paint3.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint3.textSize = 24f

        // Smallest size, 20, used only for the line stating when a done task was set as done.
        var paint4 = TextPaint()
        paint4.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint4.textSize = 20f

        var position = 200f

        // Consecutive tasks with the same category share one header, so grouping depends on the
        // order of data.
        var keepLastCategory = ""

        val db = if (SharedConfigHolder.sharedConfig != null) {
            SharedConfigHolder.sharedConfig!!
        } else {
            SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
            SharedConfigHolder.sharedConfig!!
        }

        for (entry in data) {
            // Tasks look up images with 2 and their created value. Only null versus non-null
            // matters here.
            val existingImages = db.getImage(2, entry.created)
            if(entry.category != keepLastCategory) {
                // Same room checks as for the journal date headers: 150 units for the header
                // alone, or 400 when images follow.
                if(position + 150f > pageHeight) {
                    decorView.finishPage(page)
                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                    page = decorView.startPage(pageInfo)
                    canvas = page.canvas

                    position = 100f

                } else if(existingImages != null && (position + 60f + 340f) > pageHeight) {
                    decorView.finishPage(page)
                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                    page = decorView.startPage(pageInfo)
                    canvas = page.canvas

                    position = 100f

                }

                val chunks = wrapText(canvas, entry.category, paint)
                for (line in chunks) {
                    canvas.drawText(line, textIndent, position, paint)
                    position += paint3.descent() - paint3.ascent()

                    if (position > 1600f) {
                        decorView.finishPage(page)
                        pageInfo = PdfDocument.PageInfo.Builder(
                            pageWidth,
                            pageHeight,
                            ++pageNumber
                        ).create()
                        page = decorView.startPage(pageInfo)
                        canvas = page.canvas

                        position = 100f
                    }
                }

                if(position > 100f) {
                    position += 30f
                }
                keepLastCategory = entry.category
            }

            // images are laid out two per row, a wide image takes a whole row
            if(existingImages != null) {
                var counterImage = 1
                var previousImageWidth = 0
                var inverseOdd = false

                val paths = db.getExistingImagePaths(2, entry.created)
                for(filePath in paths) {
                    val file = File(filePath)
                    if (file.exists()) {

                        if(position + 300f > pageHeight) {
                            decorView.finishPage(page)
                            pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                            page = decorView.startPage(pageInfo)
                            canvas = page.canvas

                            position = 100f
                        }

                        var resizedBitmap: Bitmap? = null
                        val rotation: Int = try {
                            val exif = ExifInterface(filePath)
                            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        } catch (e: Exception) {
                            Timber.e(e)
                            ExifInterface.ORIENTATION_NORMAL
                        }


                        val originalBitmap = BitmapFactory.decodeFile(filePath)
                        var rotatedBitmap: Bitmap? = null
                        when (rotation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> {
                                val matrix = Matrix()
                                matrix.postRotate(90f)
                                rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
                            }
                            ExifInterface.ORIENTATION_ROTATE_180 -> {
                                val matrix = Matrix()
                                matrix.postRotate(180f)
                                rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
                            }
                            ExifInterface.ORIENTATION_ROTATE_270 -> {
                                val matrix = Matrix()
                                matrix.postRotate(270f)
                                rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
                            }
                            else -> {
                                rotatedBitmap = originalBitmap
                            }
                        }

                        val imageHeight = 280f

                        val scaledWidth = imageHeight / rotatedBitmap!!.height * rotatedBitmap.width
                        val width = scaledWidth.toInt()
                        resizedBitmap =
                            Bitmap.createScaledBitmap(rotatedBitmap, width, imageHeight.toInt(), false)
                        var bigImage = false

                        // Same 620 threshold and row logic as in the journal export.
                        if(scaledWidth > 620f) {
                            Timber.d("wide picture calculate=$counterImage")
                            // after finishing table we want start from new line
                            if(counterImage % 2 == 0) {
                                position += 340f
                                if(position + 300f > pageHeight) {
                                    decorView.finishPage(page)
                                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                                    page = decorView.startPage(pageInfo)
                                    canvas = page.canvas

                                    position = 100f
                                }
                            } else {
                                counterImage = 2
                            }

                            bigImage = true
                        }

                        if (resizedBitmap != null) {
                            val matrix = Matrix()
                            val column = counterImage % 2
                            matrix.preTranslate(if(column == 0 && !bigImage) {
                                previousImageWidth + textIndent + 40f
                            } else {
                                textIndent
                            }, position)

                            canvas.drawBitmap(resizedBitmap, matrix, null)

                            if(column != 0 && !bigImage) {
                                inverseOdd = true
                            } else {
                                position += 340f
                                inverseOdd = false
                            }
                        }

                        counterImage++
                        previousImageWidth = width
                    } else {
                        Timber.w("Task image not exist: $filePath")
                    }
                }

                if(inverseOdd) {
                    position += 340f
                }
            }


            if(entry.title.isNotEmpty()) {
                val chunks = wrapText(canvas, entry.title, paint2)
                for (line in chunks) {
                    // Here the break is checked before drawing, so no title line is ever drawn past
                    // 1650.
                    if (position > 1650f) {
                        decorView.finishPage(page)
                        pageInfo = PdfDocument.PageInfo.Builder(
                            pageWidth,
                            pageHeight,
                            ++pageNumber
                        ).create()
                        page = decorView.startPage(pageInfo)
                        canvas = page.canvas

                        position = 100f
                    }

                    canvas.drawText(line, textIndent, position, paint2)
                    position += paint3.descent() - paint3.ascent()

                }

                // Every title line is drawn before this check, so the cursor is always past 100
                // here and the 40-unit gap is always added.
                if(position > 100f) {
                    position += 40f
                }

            }


            if(entry.note.isNotEmpty()) {
                // Note lines break at 1690, the latest threshold in the section.
                val chunks = wrapText(canvas, entry.note, paint3)
                var counter = 0
                for (line in chunks) {
                    counter++
                    canvas.drawText(line, textIndent, position, paint3)
                    position += paint3.descent() - paint3.ascent()

                    // Breaks only while lines remain, so a note that ends near the bottom does
                    // not open an empty page.
                    if (counter < chunks.size && position > 1690f) {
                        decorView.finishPage(page)
                        pageInfo = PdfDocument.PageInfo.Builder(
                            pageWidth,
                            pageHeight,
                            ++pageNumber
                        ).create()
                        page = decorView.startPage(pageInfo)
                        canvas = page.canvas

                        position = 100f
                    }
                }

                if(position > 100f) {
                    position += 30f
                }
            }

            // Starts a new page before the done line and separator if the cursor is already below
            // 1650.
            if(position > 1650f) {
                decorView.finishPage(page)
                pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                page = decorView.startPage(pageInfo)
                canvas = page.canvas

                position = 100f
            }

            // isDone equal to 1 marks a finished task. Its done time is printed under the note
            // using the 20-size paint4.
            if(entry.isDone == 1) {
                if(position > 100f) {
                    position += 40f
                }

                // The someday_task_set_as_done string is filled with what qu.formatDateTime
                // returns for entry.setDone.
                canvas.drawText(getString(R.string.someday_task_set_as_done, qu.formatDateTime(entry.setDone)), textIndent, position, paint4)
                // Leaves 20 units between the done line and the separator.
                position += 20f
            }

            // horizontal separator line between entries
            canvas.drawLine(textIndent, position, pageWidth - textIndent, position, paint)

            position += 50f

            if(position > 1600f) {
                decorView.finishPage(page)
                pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create()
                page = decorView.startPage(pageInfo)
                canvas = page.canvas

                position = 100f
            }

        }

        // Finishes the last page so that the caller can start the next section's first page.
        decorView.finishPage(page)

        // The caller adds one to this value for the next section's first page.
        return pageNumber
    }

    /**
     * Shows the progress bar and builds the PDF on a background coroutine. Type 1 builds the
     * journal; any other value builds the tasks. It must be called while the view exists, because
     * the first line dereferences binding.
     */
    fun startExport(type: Int) {
        binding!!.progressBar.visibility = View.VISIBLE

        // GlobalScope is not tied to the fragment, so the build continues after the view is
        // destroyed. The builders then skip saving and sharing after checking binding.
        var job = GlobalScope.async(Dispatchers.IO) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    if(1 == type) {
                        buildJournalPdf(this@SettingsFragment)
                    } else {
                        buildTasksPdf(this@SettingsFragment)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        // The UI-side coroutine waits 100 ms, keeps the progress bar up until the build finishes,
        // and then hides it.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)

            // Still running after 100 ms, so the coroutine waits for the build, but only while the
            // view exists. The finally block hides the bar both after a normal await and on
            // cancellation. Once the view is gone, binding?. makes that a no-op.
            if (job.isActive) {
                try {
                    if (binding != null) {
                        binding?.progressBar?.visibility = View.VISIBLE
                        job.await()
                    }
                } finally {
                    binding?.progressBar?.visibility = View.GONE
                }
            } else {
                // The build has already completed, so await returns at once.
                job.await()
                binding?.progressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Runs the export recorded in viewModel.index: 9 exports the journal and 10 the tasks; any
     * other value only resets index to -1. isAdClicked sets isSelected for 9 and isChecked for 10.
     * onResume feeds these flags back in when it replays a parked request.
     */
    override fun onRewardResult(pickedIndex: Int, isAdClicked: Boolean) {
        try {
            if(viewModel.index == 9) {
                if(isAdClicked) {
                    viewModel.isSelected = true
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // While the fragment is paused, the export is not started. The index is stored
                    // in previousIndex, and onResume calls this method again.
                    if(isFragmentResumed) {
                        startExport(1)
                    } else {
                        viewModel.previousIndex = 9
                    }
                }
            } else if(viewModel.index == 10) {
                if(isAdClicked) {
                    viewModel.isChecked = true
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if(isFragmentResumed) {
                        startExport(2)
                    } else {
                        viewModel.previousIndex = 10
                    }
                }
            }
        } catch (e: Exception) {
            // On any exception, the request is parked in previousIndex so that the next onResume
            // retries it.
            viewModel.previousIndex = viewModel.index
        }
        // the reward event has been handled
        viewModel.index = -1

    }

    override fun onPause() {
        super.onPause()
        // Cleared so that a reward result arriving while paused is parked instead of exported.
        isFragmentResumed = false
    }

    override fun onResume() {
        super.onResume()
        // Set before the replay so that onRewardResult sees the fragment as resumed and starts the
        // export directly.
        isFragmentResumed = true
        try {
            // A parked request is replayed by restoring index and calling onRewardResult. The flag
            // parses as (previousIndex == 10 && isChecked) || isSelected. For 9 it equals
            // isSelected; for 10 it is true when either flag is set.
            if(viewModel.previousIndex != -1) {
                viewModel.index = viewModel.previousIndex
                onRewardResult(
                    viewModel.previousIndex,
                    if (viewModel.previousIndex == 10 && viewModel.isChecked || viewModel.isSelected) {
                        true
                    } else {
                        false
                    }
                )
                // Cleared after the call. This also drops any value the call's own catch block
                // stored in previousIndex, so a replay that throws is not parked again.
                viewModel.previousIndex = -1
            }
        } catch (e: Exception) {

        }
    }

}
