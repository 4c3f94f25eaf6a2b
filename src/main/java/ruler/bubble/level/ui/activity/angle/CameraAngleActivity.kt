/*
 * Shows a live 4:3 camera preview with the emmeter view drawn over it, so the user can freeze the
 * current frame, pick an image from the gallery or reopen a saved model, and then save the
 * emmeter's model and angle under a name along with a picture. start checks the camera permission
 * and launches the screen, adding the model extra when one is given. When that extra is present,
 * the screen opens in photo mode and the camera is never started. Otherwise startCamera creates an
 * analysis executor and bindCameraUseCases binds preview, capture and analysis to this activity,
 * retrying up to three times on errors. The view model holds the shared state: isCfaPhoto,
 * isAngleLocked, imageBitmap and tempFrozenBitmap. onClick, onResume, the save callback and
 * onDestroy read these to decide which picture to show, store or recycle.
 */
package ruler.bubble.level.ui.activity.angle

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Surface
import android.view.View
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.fenvaro.note.dialog.EditTextDialog
import com.fenvaro.note.dialog.TextDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import database.ModelDatabase
import databinding.CameraAngleBinding
import dialogs.DialogUtils
import ruler.bubble.level.R
import ruler.bubble.level.base.BaseActivity
import app.util.DefaultNameFactory
import app.util.ImageUtils
import app.util.UriPaths
import viewmodel.CameraAngleViewModel
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The suppression covers the deprecated calls used below, such as defaultDisplay.getMetrics,
 * startActivityForResult with onActivityResult, and onBackPressed.
 */
@Suppress("DEPRECATION")
class CameraAngleActivity : BaseActivity<CameraAngleBinding, CameraAngleViewModel>(),
    View.OnClickListener {
    companion object{
        /**
         * Starting value of retryCount. Errors are retried only while the count is below 3, so
         * from 0 at most three retries follow in a row until the camera reaches OPEN and the count
         * is reset.
         */
        const val DEFAULT_RETRY = 0

        /**
         * Opens the meter once the camera is allowed; otherwise asks for it (request code 1), and
         * the caller opens the meter when the answer is yes. A non-empty model reopens a saved
         * angle.
         */
        @JvmStatic
        fun start(activity: Activity, model: String?) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(activity, CameraAngleActivity::class.java)
                // The same "cfa emm" key is checked by onBindingReady, which switches to photo
                // mode, and by onPostSetup, which then skips starting the camera.
                if (!model.isNullOrEmpty()) intent.putExtra("cfa emm", model)
                activity.startActivity(intent)
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 1)
            }
        }
    }
    /**
     * Single thread for the luminance analyzer. startCamera replaces it and onPause shuts it down.
     * It stays null until the first startCamera, and onResume's restart check treats null as not
     * shut down.
     */
    private var analysisExecutor: ExecutorService? = null

    /**
     * Hides the system bars for a full-screen preview. onWindowFocusChanged applies the same
     * settings again.
     */
    override fun onPreSetup() {
        immersionBar {
            fullScreen(true)
            hideBar(BarHide.FLAG_HIDE_BAR)
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_camera_angle

    /**
     * Photo mode: shows the image view and the emmeter, hides the gallery and lock buttons, and
     * shows the button that returns to the camera.
     */
    override fun onBindingReady() {
        if (intent.hasExtra("cfa emm")) {
            // With isCfaPhoto set, save stores imageBitmap, and onResume's first branch puts the
            // decoded bitmap on takenIv, which this method does not do itself.
            viewModel.isCfaPhoto = true
            dataBinding.emmeter.setModel(intent.getStringExtra("cfa emm"))
            dataBinding.galleryIv.isVisible = false
            dataBinding.cameraIv.isVisible = true
            dataBinding.lockIv.visibility = View.GONE
            dataBinding.emmeter.isVisible = true
            // INVISIBLE rather than GONE keeps the preview's reserved 4:3 area in the layout.
            dataBinding.cameraView.visibility = View.INVISIBLE
            dataBinding.takenIv.visibility = View.VISIBLE
            // When this extra is absent or the file cannot be decoded, the image view is filled
            // with black instead.
            val photoPath = intent.getStringExtra("photo path")
            if (photoPath != null) {
                viewModel.imageBitmap = BitmapFactory.decodeFile(photoPath)
                if (viewModel.imageBitmap == null) {
                    dataBinding.takenIv.setImageResource(R.color.black)
                }
            } else {
                dataBinding.takenIv.setImageResource(R.color.black)
            }
        }
    }

    /**
     * Every button shares this activity as its listener; onClick tells them apart by view id.
     */
    override fun onPostSetup() {
        dataBinding.closeIv.setOnClickListener(this)
        dataBinding.cameraIv.setOnClickListener(this)
        dataBinding.lockIv.setOnClickListener(this)
        dataBinding.galleryIv.setOnClickListener(this)
        dataBinding.saveIv.setOnClickListener(this)
        if (!intent.hasExtra("cfa emm")) {
            startCamera()
        }

    }

    /**
     * Sizes the preview to the full screen width and a 4:3 height to match the RATIO_4_3 use
     * cases, for example 1080 px wide gives 1080 * 4 / 3 = 1440 px tall. It also sets the
     * live-mode button and view visibility.
     */
    override fun initViews() {
        val cameraView = dataBinding.cameraView
        val dm = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.widthPixels * 4 / 3
        val params = cameraView.layoutParams
        params.width = width
        params.height = height
        cameraView.layoutParams = params
        dataBinding.galleryIv.isVisible = true
        dataBinding.cameraIv.isVisible = false
        dataBinding.takenIv.visibility = View.GONE
        dataBinding.emmeter.visibility = View.GONE
    }

    /**
     * Filled in asynchronously by bindCameraUseCases. It stays null until the provider future
     * completes, which is why every use goes through ?.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * The use cases are built only once, when still null, and the same instances are rebound on
     * every start.
     */
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * The most recently bound camera. Its state observers are removed before each rebind, so only
     * one observer reacts to state changes.
     */
    private var camera: Camera? = null

    private var retryCount = DEFAULT_RETRY
    /**
     * Holds -999 after a bind attempt finds neither a back nor a front camera.
     */
    private var lensFacing: Int = CameraCharacteristics.LENS_FACING_BACK

    /**
     * Request code 258 is the gallery pick started by openGallery. Other codes and cancelled picks
     * leave the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 258 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // When the angle is locked, the lock already unbound the camera. Otherwise the
                // live preview is stopped here.
                if (!viewModel.isAngleLocked) {
                    cameraProvider?.unbindAll()
                }
                // Glide only fills the on-screen view. The bitmap decoded below is the one kept in
                // the view model for saving and onResume.
                Glide.with(this)
                    .load(data.data)
                    .into(dataBinding.takenIv)
                dataBinding.takenIv.visibility = View.VISIBLE
                dataBinding.galleryIv.isVisible = false
                dataBinding.cameraIv.isVisible = true
                dataBinding.lockIv.isVisible = false
                dataBinding.emmeter.visibility = View.VISIBLE
                // Read the image bounds first to pick a sample size that keeps both sides near 1024 px
                val uri = data.data
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                if (uri != null) {
                    // Only content and file URIs are probed for bounds. Any other scheme leaves
                    // the out sizes unset, so sampleSize stays 1.
                    when (uri.scheme) {
                        "content", "file" -> {
                            var stream: InputStream? = null
                            try {
                                stream = contentResolver.openInputStream(uri)
                                // With inJustDecodeBounds set, this fills in only outWidth and
                                // outHeight and returns no bitmap.
                                BitmapFactory.decodeStream(stream, null, options)
                            } catch (_: Exception) {
                            } finally {
                                if (stream != null) {
                                    try {
                                        stream.close()
                                    } catch (_: IOException) {
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
                val outHeight = options.outHeight
                val outWidth = options.outWidth
                var sampleSize = 1
                // The loop halves the image while both half-sides still exceed 1024 after scaling.
                // For a 4000x3000 image, the halves are 2000 and 1500; sampleSize becomes 2, then
                // stops because 1000 is not above 1024, so decoding gives about 2000x1500. A
                // 3000x1000 image never enters the loop and keeps sampleSize 1.
                if (outHeight > 1024 || outWidth > 1024) {
                    val halfHeight = outHeight / 2
                    val halfWidth = outWidth / 2
                    while (halfHeight / sampleSize > 1024 && halfWidth / sampleSize > 1024) {
                        sampleSize *= 2
                    }
                }
                options.inSampleSize = sampleSize
                options.inJustDecodeBounds = false
                var bitmap: Bitmap? = null
                try {
                    // Any Throwable, memory errors included, is caught here and leaves bitmap
                    // null.
                    bitmap = ImageUtils.decodeBitmap(this, uri, options)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                viewModel.imageBitmap = bitmap
                // Apply the rotation stored in the EXIF data of the picked file
                var rotated = viewModel.imageBitmap
                try {
                    // EXIF is read only when the URI resolves to a file path. Otherwise the
                    // decoded bitmap is kept unrotated.
                    val path = UriPaths.getPath(this, data.data)
                    if (path != null) {
                        var degrees = 0
                        try {
                            // Only the three pure rotations are handled. Mirrored, transposed or
                            // missing orientations leave degrees at 0.
                            when (ExifInterface(path).getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL
                            )) {
                                ExifInterface.ORIENTATION_ROTATE_180 -> degrees = 180
                                ExifInterface.ORIENTATION_ROTATE_90 -> degrees = 90
                                ExifInterface.ORIENTATION_ROTATE_270 -> degrees = 270
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        if (degrees != 0) {
                            val matrix = Matrix()
                            matrix.postRotate(degrees.toFloat())
                            // Builds a new filtered copy rotated about the origin. For 90 or 270
                            // degrees the result's width and height are swapped, e.g. 2000x1500
                            // becomes 1500x2000.
                            rotated = Bitmap.createBitmap(rotated!!, 0, 0, rotated.width, rotated.height, matrix, true)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Storing the rotated result and setting isCfaPhoto makes both the save callback
                // and onResume use this picture.
                viewModel.imageBitmap = rotated
                viewModel.isCfaPhoto = true
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {

        when (v?.id) {
            // Leaves the screen. onDestroy then recycles any kept bitmaps.
            R.id.close_iv -> onBackPressed()

            R.id.gallery_iv -> openGallery()

            // Asks for a file name, then saves the emmeter's saveModel and angle with a picture. A
            // duplicate name needs confirmation before it is written.
            R.id.save_iv -> {
                val nameDialogBuilder = EditTextDialog.Builder()
                nameDialogBuilder.title = getString(R.string.bubble_level_edit_file_name)
                // Passes the same 4 that both insertModel calls below receive.
                nameDialogBuilder.defaultValue = DefaultNameFactory.defaultName(this, 4)
                nameDialogBuilder.iconRes = R.mipmap.ic_delete_text
                // The picture comes from the first matching source: the loaded photo in photo
                // mode, the frozen frame when locked, otherwise the current preview bitmap.
                // picPath stays null when the chosen photo or frozen bitmap is null.
                nameDialogBuilder.callback = { dialog, text ->
                    var picPath: String? = null
                    if (viewModel.isCfaPhoto) {
                        if (viewModel.imageBitmap != null) {
                            picPath = ImageUtils.saveBitmap(this@CameraAngleActivity, viewModel.imageBitmap)
                        }
                    } else if (viewModel.isAngleLocked) {
                        if (viewModel.tempFrozenBitmap != null) {
                            picPath = ImageUtils.saveBitmap(
                                this@CameraAngleActivity,
                                viewModel.tempFrozenBitmap
                            )
                        }
                    } else {
                        picPath = ImageUtils.saveBitmap(
                            this@CameraAngleActivity,
                            dataBinding.cameraView.bitmap
                        )
                    }
                    if (ModelDatabase.nameExists(this@CameraAngleActivity, text)) {
                        val textBuilder = TextDialog.Builder()
                        textBuilder.title = getString(R.string.text_name_repeat)
                        textBuilder.message = getString(R.string.text_has_file_inquiry)
                        val repeatDialog = TextDialog(textBuilder)
                        repeatDialog.cardRadius = 20.0F
                        repeatDialog.setOkButton(
                            getString(R.string.fenvaro_overwrite)
                        ) { textDialog ->
                            if (ModelDatabase.insertModel(
                                    this@CameraAngleActivity, text, dataBinding.emmeter.saveModel, 4, dataBinding.emmeter.angle, 0F, "", picPath
                                )
                            ) {
                                // Both dialogs close only when the insert succeeds. On failure
                                // they stay open and no toast is shown.
                                dialog.dismiss()
                                textDialog.dismiss()
                                Toast.makeText(
                                    this@CameraAngleActivity,
                                    R.string.success,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        DialogUtils.showFragmentDialog(repeatDialog, this@CameraAngleActivity)
                    } else if (ModelDatabase.insertModel(
                            this@CameraAngleActivity, text, dataBinding.emmeter.saveModel, 4, dataBinding.emmeter.angle, 0F, "", picPath
                        )
                    ) {
                        // The name dialog closes only after a successful insert, so a failed
                        // insert leaves it open for another try.
                        Toast.makeText(this@CameraAngleActivity, R.string.success, Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                    }
                }
                // The dialog is built after its callback, and that callback receives the dialog as
                // its first argument so it can dismiss it.
                val dialog = EditTextDialog(nameDialogBuilder)
                dialog.cardRadius = 20.0F
                DialogUtils.showFragmentDialog(dialog, this)
            }

            R.id.camera_iv -> {
                // The photo bitmap is taken off the image view, then recycled and cleared before
                // returning to live mode, so neither a redraw nor onResume and save pick it up.
                viewModel.isCfaPhoto = false
                viewModel.imageBitmap?.let {
                    dataBinding.takenIv.setImageDrawable(null)
                    it.recycle()
                    viewModel.imageBitmap = null
                }
                dataBinding.galleryIv.isVisible = true
                dataBinding.cameraIv.isVisible = false
                dataBinding.lockIv.isVisible = true
                // A frame locked before the gallery pick is shown again, and the camera stays
                // unbound. Only without a locked frame does the live preview restart.
                if (viewModel.isAngleLocked && viewModel.tempFrozenBitmap != null) {
                    dataBinding.takenIv.setImageBitmap(viewModel.tempFrozenBitmap)
                    dataBinding.takenIv.visibility = View.VISIBLE
                } else {
                    // The OPEN state handler in bindCameraUseCases then hides the image view and
                    // shows the preview.
                    startCamera()
                }
            }

            R.id.lock_iv -> {
                // Unlocking rebinds the camera. Locking keeps the current preview frame in the
                // model, then unbinds the camera, so save and onResume reuse that same frame.
                if (viewModel.isAngleLocked) {
                    viewModel.isAngleLocked = false
                    // The camera's OPEN state hides the frozen image again. tempFrozenBitmap stays
                    // in the view model until the next lock or onDestroy.
                    startCamera()
                    dataBinding.lockIv.setImageResource(R.mipmap.common_ic04_unlock)
                } else {
                    viewModel.isAngleLocked = true
                    // The frame is read while the preview is still bound, before unbindAll stops
                    // it.
                    viewModel.tempFrozenBitmap = dataBinding.cameraView.bitmap
                    cameraProvider?.unbindAll()
                    dataBinding.takenIv.setImageBitmap(viewModel.tempFrozenBitmap)
                    dataBinding.takenIv.visibility = View.VISIBLE
                    dataBinding.lockIv.setImageResource(R.mipmap.common_ic05_lock)
                }
            }
        }

    }

    /**
     * Recycles both kept bitmaps and clears their references, so no later use touches a recycled
     * bitmap through the view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.tempFrozenBitmap?.let {
            it.recycle()
            viewModel.tempFrozenBitmap = null
        }
        viewModel.imageBitmap?.let {
            it.recycle()
            viewModel.imageBitmap = null
        }

        retryCount = DEFAULT_RETRY
    }

    /**
     * Gets the camera provider asynchronously and binds preview, capture and analysis to this
     * activity's lifecycle. The listener runs on the main executor, so view and LiveData calls
     * below happen on the main thread.
     */
    private fun bindCameraUseCases() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(Runnable {
            // The future has already completed when its listener runs, so get returns without
            // blocking.
            cameraProvider = cameraProviderFuture.get()
            // Prefer the back camera, then the front one; -999 when neither is available
            lensFacing = if (cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) == true) {
                CameraCharacteristics.LENS_FACING_BACK
            } else if (cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) == true) {
                CameraCharacteristics.LENS_FACING_FRONT
            } else {
                -999
            }

            // With no usable camera nothing is bound, and the views keep whatever visibility they
            // had.
            if (lensFacing != -999) {
                val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
                if (preview == null) {
                    preview = Preview.Builder()
                        .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                        .setTargetRotation(Surface.ROTATION_0)
                        .build()
                }

                if (imageCapture == null) {
                    imageCapture = ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                        .setTargetRotation(Surface.ROTATION_0)
                        .build()
                }

                if (imageAnalysis == null) {
                    imageAnalysis = ImageAnalysis.Builder()
                        .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                        .setTargetRotation(Surface.ROTATION_0)
                        .build()
                }
                // The analyzer is set again on every bind, since each start brings a new executor.
                imageAnalysis?.also { analysis ->
                    analysisExecutor?.let { executor ->
                        analysis.setAnalyzer(executor, LuminanceAnalyzer { _ -> })
                    }
                }
                // Unbinding first lets repeated startCamera calls rebind the same use cases
                // without binding them twice.
                cameraProvider?.unbindAll()
                camera?.cameraInfo?.cameraState?.removeObservers(this)
                try {
                    // bindToLifecycle ties the camera to this activity, so it stops and starts
                    // with the activity's lifecycle.
                    camera = cameraProvider?.run {
                        bindToLifecycle(this@CameraAngleActivity, selector, preview, imageCapture, imageAnalysis)
                    }
                    preview?.setSurfaceProvider(dataBinding.cameraView.surfaceProvider)
                    // If binding returned no camera, the !! throws, and the catch below counts it
                    // as a failed attempt.
                    val cameraInfo = camera?.cameraInfo!!
                    val liveData = cameraInfo.cameraState
                    // OPEN resets the retry count and shows the live preview and emmeter. CLOSED
                    // only hides the preview, and the transitional states change nothing.
                    liveData.observe(this) { state ->
                        when (state.type) {
                            CameraState.Type.PENDING_OPEN,
                            CameraState.Type.OPENING,
                            CameraState.Type.CLOSING -> {
                            }
                            CameraState.Type.OPEN -> {
                                retryCount = DEFAULT_RETRY
                                dataBinding.cameraView.visibility = View.VISIBLE
                                dataBinding.takenIv.visibility = View.GONE
                                dataBinding.emmeter.visibility = View.VISIBLE
                            }
                            CameraState.Type.CLOSED -> {
                                dataBinding.cameraView.visibility = View.INVISIBLE
                            }
                        }
                        // Each error triggers a full restart through startCamera. Because only
                        // OPEN resets the count, three failures in a row without an open stop the
                        // retries.
                        if (state.error != null) {
                            if (retryCount < 3) {
                                retryCount++
                                startCamera()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions while binding use the same three-attempt budget as state errors.
                    if (retryCount < 3) {
                        retryCount++
                        startCamera()
                    }
                }
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /** Reports the average luminance of every analysed frame to its listeners. */
    private class LuminanceAnalyzer(listener: ((luma: Double) -> Unit)? = null) :
        ImageAnalysis.Analyzer {
        /**
         * Timestamps are pushed at the front and dropped from the back until fewer than 8 remain,
         * so at most 7 are kept.
         */
        private val frameRateWindow = 8
        /**
         * 5 is only the deque's starting capacity, not a size limit.
         */
        private val frameTimestamps = ArrayDeque<Long>(5)
        private val listeners = ArrayList<(luma: Double) -> Unit>().apply { listener?.let { add(it) } }

        override fun analyze(image: ImageProxy) {
            // The frame is closed even when nobody listens, since ImageAnalysis delivers no new
            // frame until the current one is closed.
            if (listeners.isEmpty()) {
                image.close()
                return
            }

            frameTimestamps.push(System.currentTimeMillis())

            while (frameTimestamps.size >= frameRateWindow) frameTimestamps.removeLast()
            // Plane 0 carries the luminance (Y) values
            val buffer = image.planes[0].buffer
            // Rewinding reads the plane from its start whatever the buffer's position was.
            buffer.rewind()
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            // Bytes are signed in Kotlin, so masking with 0xFF gives 0 to 255, for example byte -1
            // becomes 255. Every byte in the plane is averaged, including any row padding.
            val pixels = data.map { it.toInt() and 0xFF }
            val luma = pixels.average()

            // The analyzer built in bindCameraUseCases passes an empty listener, so each frame is
            // averaged and then discarded.
            listeners.forEach { it(luma) }

            image.close()
        }
    }

    fun startCamera() {
        // A fresh executor is created on every start, because onPause shuts the previous one down;
        // one still running from an earlier start is shut down here.
        analysisExecutor?.shutdown()
        analysisExecutor = Executors.newSingleThreadExecutor()
        // Binding finishes later on the main thread once the camera provider is ready.
        bindCameraUseCases()
    }

    /**
     * The storage permission depends on the SDK: READ_MEDIA_IMAGES from Tiramisu on,
     * READ_EXTERNAL_STORAGE before. Request code 2 comes back to onRequestPermissionsResult, which
     * calls this method again when the permission is granted.
     */
    fun openGallery() {
        val sdkInt = Build.VERSION.SDK_INT
        when {
            ContextCompat.checkSelfPermission(
                this,
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                // Code 258 matches the check in onActivityResult.
                startActivityForResult(intent, 258)
            }
            else -> {
                if ((sdkInt >= Build.VERSION_CODES.TIRAMISU)) {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), 2
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 2
                    )
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        when {
            // Order matters here. A shown photo wins, then a locked frame. Only the live mode
            // checks the camera permission. When the permission is already granted, the camera
            // is started again only if onPause shut its analysis down.
            viewModel.isCfaPhoto && viewModel.imageBitmap != null -> {
                // Shows the photo decoded in onBindingReady or onActivityResult. In photo mode the
                // camera is not restarted.
                dataBinding.takenIv.run {
                    setImageBitmap(viewModel.imageBitmap)
                    if (visibility == View.GONE) {
                        visibility = View.VISIBLE
                    }
                }
            }
            // The frozen frame is put back after a pause; the camera stays unbound while locked.
            !viewModel.isCfaPhoto && viewModel.isAngleLocked && viewModel.tempFrozenBitmap != null -> {
                dataBinding.takenIv.run {
                    setImageBitmap(viewModel.tempFrozenBitmap)
                    if (visibility == View.GONE) {
                        visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // A denial under code 1 shows a toast and closes the screen in
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CAMERA), 1
                    )
                } else if (analysisExecutor?.isShutdown == true) {
                    startCamera()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as from an interrupted request, is ignored.
        if (grantResults.isNotEmpty()) {
            when (requestCode) {
                // Code 1 is the camera request. Denial closes the screen; a grant starts the
                // camera.
                1 -> {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(
                            this, R.string.bubble_level_camera_permission, Toast.LENGTH_SHORT
                        ).show()
                        onBackPressed()
                    } else {
                        startCamera()
                    }
                }
                2 -> {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // After a denial, the settings dialog appears only when no rationale
                        // should be shown; otherwise the denial passes silently.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            val textBuilder = TextDialog.Builder()
                            textBuilder.title = getString(R.string.bubble_level_storage_permission)
                            textBuilder.message = getString(R.string.go_to_settings_to_grant_permissions)
                            val dialog = TextDialog(textBuilder)
                            dialog.setOkButton(getString(R.string.go_to_setting_s_m)) {
                                startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", packageName, null)
                                    )
                                )
                            }
                            dialog.cardRadius = 20.0F
                            dialog.show(supportFragmentManager, "dialog_permission_storage")
                        }
                    } else {
                        // Once granted, the gallery picker opens right away.
                        openGallery()
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        immersionBar {
            fullScreen(true)
            hideBar(BarHide.FLAG_HIDE_BAR)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the analysis thread while paused. startCamera creates a new executor on the next
        // start, which onResume makes in live mode.
        analysisExecutor?.shutdown()
    }

    /**
     * Tells BaseActivity which view model class to create for viewModel.
     */
    override fun createViewModelInit(): BaseActivity.ViewModelInit<CameraAngleViewModel> {
        return BaseActivity.ViewModelInit(CameraAngleViewModel::class.java)
    }
}
