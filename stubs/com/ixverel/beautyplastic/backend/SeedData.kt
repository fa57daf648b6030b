// Seed data for the stand-in of the app's own REST server (see BackendStandIn): a few items per
// resource, in the shapes the app's parsers and Gson models read.
package com.ixverel.beautyplastic.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object SeedData {
    /** Path -> value. An array is a collection of items; an object is a whole response body. */
    private const val JSON = """
{
  "ubl/single": {},
  "ubl/bulk": {},
  "categories/onboarding": {"data": {
    "surgery": [{"id": "1", "name": "눈", "description": "쌍꺼풀, 눈매교정"}, {"id": "2", "name": "코", "description": "코끝, 콧대"}],
    "treatments": [{"id": "3", "name": "리프팅", "description": "울쎄라, 슈링크"}],
    "segment": [{"type": "first", "name": "처음이에요"}, {"type": "again", "name": "받아본 적 있어요"}]}},
  "home/main_logo": {"content_url": "", "content_type": "image"},
  "check_update": {"version": "7.0.41", "update_recommend": false, "is_force": false},
  "users/me": {"data": {"id": 1, "name": "tester", "email": "tester@example.com", "level": 1, "image": "",
    "verified": true, "has_name": true, "birth": 1995, "gender": 2, "service_preference": "SURGERY",
    "event_push": false, "event_sms": false, "event_email": false, "event_night": false}},
  "status": {"data": {"phone_number": "", "join_type": "email", "comment_push": true, "message_push": true,
    "event_push": false, "event_sms": false, "event_email": false, "event_night": false,
    "location_information": false, "mileage": 0, "scraps_count": 0, "notification_badge": {}}},
  "users/login_image": {"image_type": "image", "data": "", "tooltip": null},
  "users/me/point": {"usable_amount": 0},
  "common/filters": [
    {"id": 6, "type": "word.filter", "items": []},
    {"id": 7, "type": "regex.filter", "items": []}
  ],
  "common/links": [
    {"id": 1, "name": "review", "link": "babi://reviews", "image": ""},
    {"id": 2, "name": "talk", "link": "babi://talks", "image": ""},
    {"id": 3, "name": "event", "link": "babi://events", "image": ""},
    {"id": 4, "name": "prepayment_event", "link": "babi://prepayment_events", "image": ""}
  ],
  "common/message_warnings": [
    {"id": 5, "words": ["계좌", "입금"], "message": "개인 간 금전 거래에 주의하세요."}
  ],
  "home/meta": [
    {"id": 8, "path": "/reviews"},
    {"id": 9, "path": "/events"}
  ],
  "talks/banners": {"items": {"data": []}},
  "talks/boards": [
    {"id": 11, "name": "자유", "description": "자유 게시판", "icon_url": ""},
    {"id": 12, "name": "질문", "description": "궁금한 점을 물어보세요", "icon_url": ""}
  ],
  "talks": [
    {"id": 21, "type": "talk.cell", "scheme": "babi://talks/21", "title": "코 성형 후기 궁금해요",
      "text": "회복 기간이 얼마나 걸렸나요?", "category_name": "코", "created_at": "2026-12-01 10:00:00",
      "like_count": 2, "comment_count": 0, "view_count": 10, "scrap_count": 0, "is_liked": false, "is_scraped": false},
    {"id": 22, "type": "talk.cell", "scheme": "babi://talks/22", "title": "리프팅 추천",
      "text": "리프팅 시술 받아보신 분?", "category_name": "리프팅", "created_at": "2026-12-02 11:00:00",
      "like_count": 0, "comment_count": 0, "view_count": 3, "scrap_count": 0, "is_liked": false, "is_scraped": false}
  ],
  "reviews": [
    {"id": 31, "type": "review.cell", "scheme": "babi://reviews/31", "text": "상담이 친절했고 결과도 만족합니다.",
      "category_names": ["눈"], "rating": 5, "created_at": "2026-11-20 09:30:00",
      "like_count": 4, "comment_count": 1, "view_count": 40, "scrap_count": 1, "is_liked": false, "is_scraped": false},
    {"id": 32, "type": "review.cell", "scheme": "babi://reviews/32", "text": "붓기가 생각보다 오래갔어요.",
      "category_names": ["코"], "rating": 4, "created_at": "2026-11-25 15:00:00",
      "like_count": 1, "comment_count": 0, "view_count": 12, "scrap_count": 0, "is_liked": false, "is_scraped": false}
  ],
  "reviews/31/comments": [
    {"id": 41, "type": "comment.cell", "text": "정보 감사합니다!", "created_at": "2026-11-21 08:00:00",
      "like_count": 0, "is_liked": false, "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "events": [
    {"id": 51, "type": "event.cell", "scheme": "babi://events/51", "name": "쌍꺼풀 이벤트",
      "description": "자연유착 이벤트", "price": 990000, "discount_price": 690000, "image": "",
      "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false},
    {"id": 52, "type": "event.cell", "scheme": "babi://events/52", "name": "보톡스 이벤트",
      "description": "사각턱 보톡스", "price": 100000, "discount_price": 49000, "image": "",
      "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false}
  ],
  "hospitals": [
    {"id": 61, "type": "hospital.cell.sm", "scheme": "babi://hospitals/61", "name": "예시 성형외과",
      "address": "서울 강남구", "review_score": 4.8, "like_count": 3, "is_liked": false},
    {"id": 62, "type": "hospital.cell.sm", "scheme": "babi://hospitals/62", "name": "샘플 피부과",
      "address": "서울 서초구", "review_score": 4.5, "like_count": 0, "is_liked": false}
  ],
  "talks/21": {"data": {"id": 21, "type": "talk.detail", "scheme": "babi://talks/21", "title": "코 성형 후기 궁금해요",
    "text": "회복 기간이 얼마나 걸렸나요?", "category_name": "코", "created_at": "2026-12-01 10:00:00",
    "like_count": 2, "comment_count": 0, "view_count": 10, "scrap_count": 0, "is_liked": false, "is_scraped": false,
    "user": {"data": {"id": 2, "name": "visitor"}}}},
  "talks/11": [
    {"id": 23, "type": "talk.cell", "scheme": "babi://talks/23", "title": "자유 게시판 첫 글",
      "text": "다들 반가워요", "category_name": "자유", "created_at": "2026-12-03 09:00:00",
      "like_count": 0, "comment_count": 0, "view_count": 1, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "talks/boards/validation": {"data": {"name": "자유", "description": "자유 게시판"}},
  "talks/qna/doctor_answer/71": {"data": {"id": 71, "type": "qna_doctor_answer.detail", "title": "코끝 수술 후 붓기",
    "text": "보통 2주 정도면 붓기가 빠집니다.", "first_write_at": "2026-12-05 10:00:00", "like_count": 0, "is_liked": false,
    "doctor": {"data": {"id": 81, "name": "김의사", "hospital_name": "예시 성형외과"}}}},
  "users/2": {"data": {"id": 2, "type": "user.cell", "name": "visitor", "level": 2, "image": ""}},
  "users/2/talks": [
    {"id": 24, "type": "talk.cell", "scheme": "babi://talks/24", "title": "눈매교정 3주차",
      "text": "붓기가 많이 빠졌어요", "category_name": "눈", "created_at": "2026-12-04 12:00:00",
      "like_count": 1, "comment_count": 0, "view_count": 5, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "users/me/events": [
    {"id": 53, "type": "event.cell", "scheme": "babi://events/53", "name": "스크랩한 코 이벤트",
      "description": "코끝 성형 이벤트", "price": 2000000, "discount_price": 1500000, "image": "",
      "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": true}
  ],
  "common/date": {"data": {"date": "2026-12-15 09:00:00"}},
  "users/me/menu": {"data": {"type": "user.menu", "name": "tester", "user_post_count": 3, "review_count": 1,
    "talk_count": 2, "event_count": 4, "hospital_count": 0, "coupon_count": 0}}
}
"""

    /** A fresh copy of the seed, with every "user" and the status pointing at the one users/me. */
    fun load(): Map<String, JsonElement> {
        val seed = JsonParser.parseString(JSON).asJsonObject
        val me = seed.getAsJsonObject("users/me").getAsJsonObject("data")
        seed.getAsJsonObject("status").getAsJsonObject("data").add("user", JsonObject().apply { add("data", me) })
        for (path in listOf("talks", "reviews")) {
            seed.getAsJsonArray(path).forEach { it.asJsonObject.add("user", JsonObject().apply { add("data", me) }) }
        }
        return seed.entrySet().associate { it.key to it.value }
    }
}
