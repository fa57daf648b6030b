// Stand-in for the sign-up event of the Kakao ad tracker (com.kakao.ad:tracker), which no registry
// here serves.
package com.kakao.ad.common.json;

public class CompleteRegistration extends Event {
}
