package com.syvara.management.param

/**
 * Wraps the single url sent with a face detection request.
 */
class HumanFaceDetectionParam(var url: String)
