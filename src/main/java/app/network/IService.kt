package app.network

import m.a0.e_2
import m.a0.i_2
import m.a0.l_2
import m.a0.r
import m.a0.u
import m.s

/**
 * Both calls declare a JSON Content-Type header, and callers pass the full url each time.
 */
interface IService {

    @i_2("Content-Type: application/json; charset=UTF-8")
    @l_2
    fun postJson(@u url: String, @m.a0.a body: String): i.a.c<s<String>>

    @i_2("Content-Type: application/json; charset=UTF-8")
    @e_2
    fun postForm(@u url: String?, @r params: Map<String, String>): i.a.c<s<String>>

}
