// Stand-in for the attribution SDK's app token holder (an ad/attribution service SDK no registry
// serves): keeps the app token the option carries.
package co.ab180.airbridge.core.data.option

class TokenHolder private constructor(val token: String) {
    companion object {
        fun from(token: String): TokenHolder = TokenHolder(token)
    }
}
