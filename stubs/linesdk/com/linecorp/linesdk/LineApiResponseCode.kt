// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk): the outcome of a LINE API call.
package com.linecorp.linesdk

enum class LineApiResponseCode { SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR }
