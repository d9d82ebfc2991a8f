/*
 * Carries a host, port, timeout and optional body as one immutable value; the nested Builder
 * collects them through chained setters, and build() passes them to the constructor.
 */
package com.dallevex.mtp.nsdt

class TcpConfig(
        val host: String,
        val port: Int,
        val timeout: Int,
        val body: String?,
) {

    override fun toString(): String {
        // A null body prints as null inside the single quotes.
        return "TcpConfig{" +
                "host=" + host +
                ", port=" + port +
                ", timeout=" + timeout +
                ", body='" + body + '\''.toString() +
                '}'.toString()
    }

    class Builder {
        /**
         * Must be set through setHost before build(), since reading an unset lateinit property
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var host: String
        /**
         * port and timeout stay 0, and body stays null, when their setters are never called.
         */
        private var port = 0
        private var timeout = 0
        private var body: String? = null
        fun setHost(host: String): Builder {
            this.host = host
            return this
        }

        fun setPort(port: Int): Builder {
            this.port = port
            return this
        }

        fun setTimeout(timeout: Int): Builder {
            this.timeout = timeout
            return this
        }

        fun setBody(body: String?): Builder {
            this.body = body
            return this
        }

        fun build() = TcpConfig(host, port, timeout, body)
    }
}
