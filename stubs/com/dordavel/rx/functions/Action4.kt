// Stand-in for the RxJava 1 copy carried by the renamed Channel.io plugin (com.dordavel); it points at the served RxJava 1.
package com.dordavel.rx.functions

typealias Action4<T1, T2, T3, T4> = rx.functions.Action4<T1, T2, T3, T4>
