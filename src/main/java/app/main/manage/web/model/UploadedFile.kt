package app.main.manage.web.model

/** A file uploaded for a page: its key and URL. */
class UploadedFile {
    var fileKey: String? = null
    var fileUrl: String? = null
}
