// Seed data for the stand-in of the app's own REST server (see BackendStandIn): a few items per
// resource, in the shapes the app's parsers and Gson models read.
package com.ixverel.beautyplastic.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

object SeedData {
    /** Path -> value. An array is a collection of items; an object is a whole response body. */
    private const val JSON = """
{
  "ubl/single": {},
  "ubl/bulk": {},
  "ugc_box/reviews/701": {"data": {"id": 701, "type": "review.detail", "scheme": "babi://reviews/701", "text": "쌍꺼풀 3개월차 후기입니다.",
    "category_names": ["눈성형"], "rating": 5, "created_at": "2026-12-05 10:00:00",
    "like_count": 3, "comment_count": 0, "view_count": 20, "scrap_count": 0, "is_liked": false, "is_scraped": false,
    "images": {"data": [{"id": "7011", "type": "image", "image": "https://img.example/reviews/701-1.jpg", "small_image": "https://img.example/reviews/701-1.jpg"},
      {"id": "7012", "type": "image", "image": "https://img.example/reviews/701-2.jpg", "small_image": "https://img.example/reviews/701-2.jpg"}]},
    "user": {"data": {"id": 2, "name": "visitor"}}}},
  "ugc_box/reviews/702": {"data": {"id": 702, "type": "review.detail", "scheme": "babi://reviews/702", "text": "병원 후기: 원장님이 꼼꼼해요",
    "category_names": ["코성형"], "rating": 5, "created_at": "2026-12-06 10:00:00",
    "like_count": 0, "comment_count": 0, "view_count": 5, "scrap_count": 0, "is_liked": false, "is_scraped": false,
    "user": {"data": {"id": 2, "name": "visitor"}}}},
  "ugc_box/reviews/704": {"data": {"id": 704, "type": "review.detail", "scheme": "babi://reviews/704", "text": "어제 쓴 최신 쌍꺼풀 후기예요.",
    "category_names": ["눈성형"], "rating": 4, "created_at": "2026-12-14 10:00:00",
    "like_count": 0, "comment_count": 0, "view_count": 2, "scrap_count": 0, "is_liked": false, "is_scraped": false,
    "user": {"data": {"id": 2, "name": "visitor"}}}},
  "search_doctors/9111/reviews": [
    {"id": 701, "type": "review.cell", "scheme": "babi://reviews/701", "text": "쌍꺼풀 3개월차 후기입니다.",
      "category_names": ["눈성형"], "rating": 5, "created_at": "2026-12-05 10:00:00",
      "like_count": 3, "comment_count": 0, "view_count": 20, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "prepayment_events/301/reviews": [
    {"id": 704, "type": "coupon_book_review.cell", "is_single_coupon": true, "is_mine": false, "coupon_reviews": {"data": [
      {"id": 704, "type": "prepayment_event_review.cell", "scheme": "babi://prepayment_events/coupon/book/reviews/704", "text": "앱결제로 예약하니 편했어요", "score": 5,
        "rating": {"coupon_name": "슈링크 100샷 1회", "used_at": "2026-12-07", "prepayment_event_view_count": 12}, "used_at": "2026-12-07", "first_write_at": "2026-12-08",
        "created_at": "2026-12-08 10:00:00", "user": {"data": {"id": 2, "name": "visitor"}}}]}}
  ],
  "prepayment_events/reviews/recommend/more/meta/age_group": {"age_group_filter": [{"id": "0", "text": "전체"},
    {"id": "20", "text": "20대"}, {"id": "30", "text": "30대"}, {"id": "40", "text": "40대"}]},
  "prepayment_events/reviews/recommend/more": [
    {"id": 704, "type": "coupon_book_review.cell", "is_single_coupon": true, "is_mine": false, "coupon_reviews": {"data": [
      {"id": 704, "type": "prepayment_event_review.cell", "scheme": "babi://prepayment_events/coupon/book/reviews/704", "text": "앱결제로 예약하니 편했어요", "score": 5,
        "rating": {"coupon_name": "슈링크 100샷 1회", "used_at": "2026-12-07", "prepayment_event_view_count": 12}, "used_at": "2026-12-07", "first_write_at": "2026-12-08",
        "created_at": "2026-12-08 10:00:00", "user": {"data": {"id": 2, "name": "visitor"}}}]}}
  ],
  "reviews/concern/meta/categories": {"categories": [{"id": "2", "name": "코", "subcategories": [
    {"id": "21", "name": "코끝", "parent_id": "2"}, {"id": "22", "name": "콧대", "parent_id": "2"}]}]},
  "side_effect_reviews/meta/categories": {"categories": [{"id": "2", "name": "코", "subcategories": [
    {"id": "21", "name": "코끝", "parent_id": "2"}, {"id": "22", "name": "콧대", "parent_id": "2"}]}]},
  "event_ask_memo/3101/comments": [
    {"id": 3111, "type": "comment.cell", "text": "저도 같은 병원에서 상담받았어요", "created_at": "2026-12-07 09:00:00",
      "like_count": 0, "is_liked": false, "user": {"data": {"id": 1, "name": "tester"}}}
  ],
  "search_doctors/categories/1020100": [
    {"id": 9112, "type": "search_doctor.cell", "scheme": "babi://search_doctors/9112", "name": "최상담", "category_id": "1020101",
      "hospital_name": "눈빛 성형외과", "hospital_location": "신사", "review_score": 4.7, "review_count": 3, "is_liked": false}
  ],
  "search_doctors/9112": {"data": {"id": 9112, "type": "search_doctor.detail", "scheme": "babi://search_doctors/9112", "name": "최상담",
    "position": "원장", "hospital_name": "눈빛 성형외과", "hospital_scheme": "babi://hospitals/9101", "review_score": 4.7,
    "review_count": 3, "is_liked": false, "hospital": {"data": {"id": 9101, "name": "눈빛 성형외과", "address": "서울 강남구 신사동"}}}},
  "search_doctors/9112/home": {"data": {"id": 9112, "type": "search_doctor.detail", "scheme": "babi://search_doctors/9112", "name": "최상담",
    "position": "원장", "hospital_name": "눈빛 성형외과", "review_score": 4.7, "review_count": 3, "is_liked": false,
    "hospital": {"data": {"id": 9101, "type": "hospital.cell.sm", "scheme": "babi://hospitals/9101", "name": "눈빛 성형외과", "address": "서울 강남구 신사동"}}}},
  "search_doctors/9113/home": {"data": {"id": 9113, "type": "search_doctor.detail", "scheme": "babi://search_doctors/9113", "name": "김카톡",
    "position": "원장", "hospital_name": "눈빛 성형외과", "review_score": 4.6, "review_count": 3, "is_liked": false,
    "hospital": {"data": {"id": 9101, "type": "hospital.cell.sm", "scheme": "babi://hospitals/9101", "name": "눈빛 성형외과", "address": "서울 강남구 신사동"}}}},
  "talks/12": [
    {"id": 22, "type": "talk.cell", "scheme": "babi://talks/22", "title": "리프팅 추천",
      "text": "리프팅 시술 받아보신 분?", "category_name": "리프팅", "created_at": "2026-12-02 11:00:00",
      "like_count": 0, "comment_count": 0, "view_count": 3, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "talks/boards/validation?board_id=12": {"data": {"id": "12", "name": "질문", "description": "궁금한 점을 물어보세요",
    "title_placeholder": "궁금한 점을 한 줄로 적어주세요", "text_placeholder": "시술 부위와 궁금한 점을 자세히 적어주세요"}},
  "talks/boards/validation?board_id=74": {"data": {"id": "74", "name": "의사Q&A", "description": "의사에게 물어보세요",
    "title_placeholder": "의사에게 물어볼 내용을 한 줄로 적어주세요", "text_placeholder": "증상과 궁금한 점을 자세히 적어주세요"}},
  "talks/22": {"data": {"id": 22, "type": "talk.detail", "scheme": "babi://talks/22", "title": "리프팅 추천",
    "text": "리프팅 시술 받아보신 분?", "category_name": "리프팅", "created_at": "2026-12-02 11:00:00",
    "like_count": 0, "comment_count": 0, "view_count": 3, "scrap_count": 0, "is_liked": false, "is_scraped": false,
    "user": {"data": {"id": 2, "name": "visitor"}}}},
  "talks/24": {"data": {"id": 24, "type": "talk.detail", "scheme": "babi://talks/24", "title": "눈매교정 3주차",
    "text": "붓기가 많이 빠졌어요", "category_name": "눈", "created_at": "2026-12-04 12:00:00",
    "like_count": 1, "comment_count": 0, "view_count": 5, "scrap_count": 0, "is_liked": false, "is_scraped": false,
    "user": {"data": {"id": 2, "name": "visitor"}}}},
  "talks/keyword_related_talks/list": [
    {"id": 21, "type": "talk.cell", "scheme": "babi://talks/21", "title": "코 성형 후기 궁금해요",
      "text": "회복 기간이 얼마나 걸렸나요?", "category_name": "코", "created_at": "2026-12-01 10:00:00",
      "like_count": 2, "comment_count": 0, "view_count": 10, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "categories/onboarding": {"data": {
    "surgery": [{"id": "1", "name": "눈", "description": "쌍꺼풀, 눈매교정"}, {"id": "2", "name": "코", "description": "코끝, 콧대"}],
    "treatments": [{"id": "3", "name": "리프팅", "description": "울쎄라, 슈링크"}],
    "segment": [{"type": "first", "name": "처음이에요"}, {"type": "again", "name": "받아본 적 있어요"}]}},
  "home/tabs": [
    {"id": "for_you", "type": "for_you", "name": "추천"},
    {"id": "ranking", "type": "ranking", "name": "랭킹"}
  ],
  "home/main_logo": {"content_url": "", "content_type": "image", "scheme": "babi://hot_rising?content_type=event"},
  "check_update": {"version": "7.0.41", "update_recommend": false, "is_force": false},
  "users/me": {"data": {"id": 1, "type": "user.cell", "name": "tester", "email": "tester@example.com", "level": 1, "image": "",
    "verified": true, "has_name": true, "birth": 1995, "gender": 2, "service_preference": "SURGERY",
    "event_push": false, "event_sms": false, "event_email": false, "event_night": false}},
  "accounts": [
    {"id": 1, "email": "tester@example.com", "password": "secret"},
    {"id": 3001, "email": "sleeper@example.com", "password": "secret", "is_active": false}
  ],
  "accounts/new": {
    "users/me": {"data": {"id": null, "type": "user.cell", "name": null, "email": null, "level": 1, "image": "", "verified": false,
      "has_name": false, "gender": null, "event_push": false, "event_sms": false, "event_email": false, "event_night": false}},
    "status": {"data": {"type": "user.status", "phone_number": "", "join_type": "email", "comment_push": true, "message_push": true,
      "event_push": false, "event_sms": false, "event_email": false, "event_night": false,
      "location_information": false, "mileage": 0, "scraps_count": 0, "notification_badge": {}}},
    "users/me/menu": {"data": {"type": "user.menu", "user_post_count": 0, "review_count": 0, "talk_count": 0, "event_count": 0,
      "hospital_count": 0, "coupon_count": 0}},
    "points/history": {"summary": {"total": 0, "expiring_soon": 0}, "data": []}},
  "status": {"data": {"type": "user.status", "phone_number": "01012345678", "join_type": "email", "comment_push": true, "message_push": true,
    "event_push": false, "event_sms": false, "event_email": false, "event_night": false,
    "location_information": false, "mileage": 0, "scraps_count": 0, "notification_badge": {}}},
  "users/login_image": {"image_type": "image", "data": "", "tooltip": null},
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
    {"id": 11, "name": "자유", "description": "자유 게시판", "icon_url": "", "scheme": "babi://talks/v2/11"},
    {"id": 12, "name": "질문", "description": "궁금한 점을 물어보세요", "icon_url": "", "scheme": "babi://talks/v2/12"}
  ],
  "talks": [
    {"id": 21, "type": "talk.cell", "scheme": "babi://talks/21", "title": "코 성형 후기 궁금해요",
      "text": "회복 기간이 얼마나 걸렸나요?", "category_name": "코", "created_at": "2026-12-01 10:00:00",
      "like_count": 2, "comment_count": 0, "view_count": 10, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}},
    {"id": 22, "type": "talk.cell", "scheme": "babi://talks/22", "title": "리프팅 추천",
      "text": "리프팅 시술 받아보신 분?", "category_name": "리프팅", "created_at": "2026-12-02 11:00:00",
      "like_count": 0, "comment_count": 0, "view_count": 3, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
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
    {"id": 41, "type": "comment.cell", "parent_id": 41, "text": "정보 감사합니다!", "created_at": "2026-11-21 08:00:00",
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
  "points/history": {"summary": {"total": 1500, "expiring_soon": 100}, "data": [
    {"id": 80, "type": "point.detail.cell", "created_at": "2026-11-30 09:00:00", "description": "회원가입 적립",
      "amount": 1000, "status": "earned"},
    {"id": 81, "type": "point.detail.cell", "created_at": "2026-12-01 10:00:00", "description": "리뷰 작성 적립",
      "amount": 1000, "status": "earned"},
    {"id": 82, "type": "point.detail.cell", "created_at": "2026-12-03 12:00:00", "description": "이벤트 결제 사용",
      "amount": 500, "status": "used"}]},
  "promotion_codes": [{"id": "WELCOME", "title": "코드 등록 완료", "message": "1,000 포인트가 적립되었어요",
    "impression_key": "promotion", "point_amount": 1000, "description": "프로모션 코드 적립"}],
  "users/me/issued_discount_vouchers": [
    {"id": 91, "discount_voucher_issued_id": "91", "discount_voucher_id": "71", "name": "첫 구매 5천원 할인",
      "minimum_purchase_amount": 30000, "discount_amount": 5000, "discount_voucher_type": "amount",
      "new_join_scheme": "", "issued_at": "2026-12-01 10:00:00", "expiry_at": "2026-12-31 23:59:59"}
  ],
  "discount_voucher/offers": [
    {"id": "72", "discount_voucher_id": "72", "name": "바비세일 만원 할인", "minimum_purchase_amount": 100000, "discount_amount": 10000,
      "discount_voucher_type": "amount", "new_join_scheme": "", "expiry_at": "2026-12-31 23:59:59"}],
  "missions": {"data": {"missions": [
    {"id": 101, "type": "mission.cell", "name": "출석 체크하기", "description": "매일 앱에 방문하면 포인트를 드려요",
      "state": "progress", "total": 1, "current": 0, "benefit": 100, "mission_type": 1,
      "scheme": "babi://mission/101/bottom_popup?type=progress", "expired_at": "2026-12-31 23:59:59"}]}},
  "missions/101/action": {"data": {"title": "100 포인트를 받았어요", "description": "내일도 출석하고 포인트를 받으세요",
    "buttons": [{"title": "확인", "scheme": null}]}},
  "reviews/claimable_point": {"scheme": "babi://v7/detail/writable_reviews", "writable_review_count": 2,
    "total_review_mission_point": 3000, "total_event_fcfs_review_point": 500, "fcfs_review_target": true,
    "event_fcfs_review_point": 500},
  "events/51": {"id": 51, "type": "event.detail", "scheme": "babi://events/51", "name": "쌍꺼풀 이벤트",
    "description": "자연유착 이벤트", "price": 990000, "discount_price": 690000, "image": "",
    "start_date": "2026-12-01", "end_date": "2026-12-31", "is_live": true, "is_liked": false,
    "hospital_name": "예시 성형외과", "hospital": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구", "region": "강남"}}},
  "category_box/api/categories?type=total_service": [{"id": "1010000", "name": "성형"}, {"id": "1020000", "name": "시술"}],
  "category_box/api/categories?type=event": [
    {"id": "1010000", "name": "성형", "depth": 1, "children": [{"id": "1", "name": "눈", "depth": 2}, {"id": "2", "name": "코", "depth": 2}]},
    {"id": "1020000", "name": "시술", "depth": 1, "children": [{"id": "3", "name": "리프팅", "depth": 2}]}
  ],
  "events/categories/1": [
    {"id": 60, "type": "event.cell", "scheme": "babi://events/60", "name": "눈매교정 이벤트", "description": "", "price": 1200000, "location_id": "71",
      "discount_price": 790000, "image": "", "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false}
  ],
  "special_exhibitions": {"id": "81", "title": "겨울 기획전", "description": "연말 특가 모음", "thumbnail_image": "", "data": [
    {"id": 82, "type": "event.cell", "scheme": "babi://events/82", "name": "기획전 쁘띠 이벤트", "description": "", "price": 200000,
      "discount_price": 99000, "image": "", "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false}]},
  "display_advertising": [
    {"id": 83, "type": "event.cell", "scheme": "babi://events/83", "name": "광고 윤곽 이벤트", "description": "", "price": 5000000,
      "discount_price": 3900000, "image": "", "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false}
  ],
  "reservations/form": {"data": {"hospital": {"tel": "0212345678", "blocked_times": [], "available_times": {
      "monday": {"from": "10:00", "to": "19:00"}, "tuesday": {"from": "10:00", "to": "19:00"}, "wednesday": {"from": "10:00", "to": "19:00"},
      "thursday": {"from": "10:00", "to": "19:00"}, "friday": {"from": "10:00", "to": "19:00"}, "saturday": {"from": "10:00", "to": "15:00"},
      "sunday": {"is_off": true}, "lunch_break": {"from": "13:00", "to": "14:00"}}},
    "privacy_3rd_url": "", "privacy_commission": "", "terms": ["개인정보 제3자 제공 동의", "개인정보 처리 위탁 동의"]}},
  "events/reviews/tabs": {"event_id": "51", "prepayment_event_id": "301"},
  "events/meta/categories": {"categories": [{"id": "1", "name": "눈"}, {"id": "2", "name": "코"}]},
  "hot_rising": [
    {"id": 53, "type": "event.cell", "scheme": "babi://events/53", "name": "급상승 코필러 이벤트",
      "description": "코필러 1cc", "price": 200000, "discount_price": 99000, "image": "",
      "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false}
  ],
  "recommendations": {"data": {"title": "추천 이벤트", "items": {"data": [
    {"id": 54, "type": "event.cell", "scheme": "babi://events/54", "name": "추천 울쎄라 이벤트",
      "description": "울쎄라 300샷", "price": 1500000, "discount_price": 890000, "image": "",
      "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false}]}}},
  "treatment_event_rankings/meta/categories": {"categories": [{"id": "4", "name": "보톡스"}]},
  "treatment_event_rankings/categories/4": [
    {"id": 56, "type": "event.cell", "scheme": "babi://events/56", "name": "랭킹 보톡스 이벤트", "description": "", "price": 300000, "discount_price": 150000, "image": "", "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": true}
  ],
  "users/me/events/views": [
    {"id": 57, "type": "event.cell", "scheme": "babi://events/57", "name": "최근 본 리프팅 이벤트", "description": "", "price": 300000, "discount_price": 150000, "image": "", "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": true}
  ],
  "users/me/events": [
    {"id": 53, "type": "event.cell", "scheme": "babi://events/53", "name": "스크랩한 코 이벤트",
      "description": "코끝 성형 이벤트", "price": 2000000, "discount_price": 1500000, "image": "",
      "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": true},
    {"id": 58, "type": "event.cell", "scheme": "babi://events/58", "name": "저장한 코 이벤트", "description": "", "price": 300000, "discount_price": 150000, "image": "", "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": true},
    {"id": 59, "type": "event.cell", "scheme": "babi://events/59", "name": "저장한 눈 이벤트", "description": "", "price": 300000, "discount_price": 150000, "image": "", "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": true}
  ],
  "reservations": [
    {"id": 71, "type": "reservation.cell", "scheme": "babi://v7/detail/reservations/71", "status": "requested",
      "is_payment": false, "event": {"id": "51", "name": "쌍꺼풀 이벤트", "image": "", "scheme": "babi://events/51"},
      "hospital": {"id": 61, "name": "예시 성형외과", "image": "", "region": "강남", "address": "서울 강남구", "tel": "0212345678"},
      "user": {"name": "tester", "phone": "01012345678"}}
  ],
  "special_discount/first_visit/meta/categories": {"image_url": "", "categories": [{"id": "3", "name": "리프팅"}]},
  "special_discount/first_visit/events": [
    {"id": 55, "type": "event.cell", "scheme": "babi://events/55", "name": "첫방문 슈링크 이벤트",
      "description": "슈링크 100샷", "price": 150000, "discount_price": 59000, "image": "",
      "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false}
  ],
  "home/tabs/for_you": [
    {"id": "1", "name": "맞춤 추천", "scheme": "https://web.example.com/for-you?id=1"},
    {"id": "2", "name": "인기", "scheme": "https://web.example.com/for-you?id=2"}
  ],
  "category_box/api/categories/concerns?": [
    {"id": "3010000", "name": "눈 고민", "title": "눈", "children": [{"id": "3010100", "name": "짝눈", "title": "짝눈"}]}
  ],
  "category_box/api/categories?": [
    {"id": "1010000", "name": "성형", "depth": 1, "subcategories": [
      {"id": "1010100", "name": "눈성형", "depth": 2, "subcategories": [{"id": "1010101", "name": "쌍꺼풀", "depth": 3}, {"id": "1010102", "name": "눈매교정", "depth": 3}]},
      {"id": "1010200", "name": "코성형", "depth": 2, "subcategories": [{"id": "1010201", "name": "코끝", "depth": 3}]}]},
    {"id": "1020000", "name": "시술", "depth": 1, "subcategories": [
      {"id": "1020100", "name": "리프팅", "depth": 2, "subcategories": [{"id": "1020101", "name": "울쎄라", "depth": 3}]}, {"id": "prepayment_event", "name": "앱결제", "depth": 2}]}
  ],
  "events/categories/1010100": [
    {"id": 2101, "type": "event.cell", "scheme": "babi://events/2101", "name": "눈매교정 랭킹 1위 이벤트",
      "description": "비절개 눈매교정", "price": 1200000, "discount_price": 890000, "image": "", "is_liked": false},
    {"id": 2102, "type": "event.cell", "scheme": "babi://events/2102", "name": "자연유착 쌍꺼풀 이벤트",
      "description": "자연유착", "price": 900000, "discount_price": 590000, "image": "", "is_liked": false}
  ],
  "home/regions": [
    {"id": "71", "type": "region.circle.cell", "name": "강남역", "scheme": "babi://region_groups/7/events/71?service=SURGERY"},
    {"id": "72", "type": "region.circle.cell", "name": "신사역", "scheme": "babi://region_groups/7/events/72?service=SURGERY"}
  ],
  "meta/region_groups": [
    {"id": "7", "name": "서울", "children": [{"id": "71", "name": "강남역"}, {"id": "72", "name": "신사역"}]}
  ],
  "meta/regions": [
    {"id": "7", "name": "서울", "subcategories": [{"id": "71", "name": "강남역", "parent_id": "7"}, {"id": "72", "name": "신사역", "parent_id": "7"}]}
  ],
  "region_groups/71/events": [
    {"id": 60, "type": "event.cell", "scheme": "babi://events/60", "name": "눈매교정 이벤트", "category_id": "1",
      "description": "", "price": 1200000, "discount_price": 790000, "image": "", "is_liked": false},
    {"id": 2111, "type": "event.cell", "scheme": "babi://events/2111", "name": "강남역 코필러 이벤트", "category_id": "2",
      "description": "강남역 근처 병원", "price": 300000, "discount_price": 150000, "image": "", "is_liked": false}
  ],
  "talks/21": {"data": {"id": 21, "type": "talk.detail", "scheme": "babi://talks/21", "title": "코 성형 후기 궁금해요",
    "text": "회복 기간이 얼마나 걸렸나요?", "category_name": "코", "created_at": "2026-12-01 10:00:00",
    "like_count": 2, "comment_count": 0, "view_count": 10, "scrap_count": 0, "is_liked": false, "is_scraped": false,
    "user": {"data": {"id": 2, "name": "visitor", "scheme": "babi://users/2"}}}},
  "talks/11": [
    {"id": 23, "type": "talk.cell", "scheme": "babi://talks/23", "title": "자유 게시판 첫 글",
      "text": "다들 반가워요", "category_name": "자유", "created_at": "2026-12-03 09:00:00",
      "like_count": 0, "comment_count": 0, "view_count": 1, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "talks/boards/validation": {"data": {"id": "11", "name": "자유", "description": "자유 게시판",
    "title_placeholder": "제목을 입력해주세요 (20자 이내)", "text_placeholder": "내용을 입력해 주세요"}},
  "talks/qna/choice": {"data": {"consultings": {"items": {"data": [{"consulting_type": "looking_babi", "answer_waiting": 12},
      {"consulting_type": "completed_babi", "answer_waiting": 8}, {"consulting_type": "recovery_babi", "answer_waiting": 5}]}},
    "doctors": {"total_count": 1, "total_answer": 1, "items": {"data": []}}}},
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
  "common/date": {"data": {"date": "2026-12-15 09:00:00"}},
  "users/me/menu": {"data": {"type": "user.menu", "user_post_count": 3, "review_count": 1,
    "talk_count": 2, "event_count": 4, "hospital_count": 0, "coupon_count": 0, "onsite_payment_count": 1}},
  "crm_exhibition/meta/theme_tags": {"theme_tags": [{"id": "5", "name": "연말 특가"}]},
  "crm_exhibition/theme_tags/5": {"data": [{"id": 84, "type": "crm_exhibition.cell", "title1": "겨울 한정", "title2": "리프팅 기획전",
    "scheme": "babi://v6/detail/session_webview?url=https%3A%2F%2Fweb.example.com%2Fcrm_exhibition.html%3Fid%3D84",
    "theme_tags": [5], "events": [{"id": 85, "type": "event.cell", "scheme": "babi://events/85", "name": "기획전 울쎄라 이벤트",
      "description": "", "price": 900000, "discount_price": 590000, "image": "", "is_liked": false}]}]},
  "compare_price/detail/301": {"data": {"hospital_id": "61", "hospital_name": "예시 성형외과", "hospital_short": "예시",
    "address": "서울 강남구", "price": 300000, "discounted_price": 150000, "star_avg": 4.5, "review_count": 0,
    "hospital_scheme": "babi://hospitals/61", "subcategories": [4],
    "event": {"title": "가격비교 보톡스 이벤트", "discounted_price": 150000, "origin_price": 300000, "start_date": "2026-12-01",
      "end_date": "2026-12-31", "target": "", "side_effect": "", "event_type": "normal"}}},
  "missions/daily_mission/achievement": {"data": {"point": 50, "tier": 1, "description": "일일 미션 달성 적립"}},
  "home/tabs?hackle_variation_136=A&hackle_variation_142=A": {"data": [
    {"id": "for_you", "type": "for_you", "name": "추천"},
    {"id": "rc1", "type": "recommendations", "name": "큐레이션"},
    {"id": "cc1", "type": "category_cluster", "name": "카테고리"},
    {"id": "cn1", "type": "concern", "name": "고민"},
    {"id": "ranking", "type": "ranking", "name": "랭킹"},
    {"id": "bs1", "type": "babi_sale", "name": "바비세일"}]},
  "home/meta?category_cluster_id=cc1&type=category_cluster": {"data": [{"id": 86, "path": "/home/recommendations/reviews"}]},
  "home/recommendations/reviews": {"data": {"type": "section.table", "data": [
    {"id": 87, "type": "review.cell", "scheme": "babi://reviews/87", "text": "카테고리 추천 후기: 자연스럽게 잘 됐어요",
      "category_names": ["눈"], "rating": 5, "created_at": "2026-12-10 09:30:00", "like_count": 0, "comment_count": 0,
      "view_count": 3, "scrap_count": 0, "is_liked": false, "is_scraped": false, "user": {"data": {"id": 2, "name": "visitor"}}}]}},
  "home/meta?type=recommendations": {"data": [{"id": 88, "path": "/v2/home/recommendations/contents"}]},
  "home/recommendations/contents": {"type": "section.table.grid", "is_targeted": false, "data": [
    {"id": 89, "type": "event.cell", "scheme": "babi://events/89", "name": "큐레이션 피부 이벤트", "description": "",
      "price": 200000, "discount_price": 120000, "image": "", "is_liked": false},
    {"type": "big_banner.cell.feed", "items": [{"id": 44, "type": "link.banner", "image": "", "title_top": "급상승 이벤트",
      "title_bottom": "지금 뜨는 시술", "scheme": "babi://hot_rising?content_type=event"}]}]},
  "notification/benefit": [
    {"id": 501, "type": "alarm.item", "notification_type": 3, "section_type": 0, "is_unread": true,
      "title": "포인트 적립 안내", "text": "리뷰 작성으로 500P가 적립되었어요", "created_at": "2026-12-14 10:00:00",
      "scheme": "babi://v7/detail/point_history"}
  ],
  "notification/activities": [
    {"id": 511, "type": "alarm.item", "notification_type": 1, "section_type": 1, "is_unread": true,
      "title": "새 댓글", "text": "내 글에 댓글이 달렸어요", "created_at": "2026-12-14 11:00:00",
      "scheme": "babi://reviews/31/comments?post_type=reviews&post_id=31&comment_id=41"}
  ],
  "infos": [
    {"id": 531, "type": "info.cell", "title": "쌍꺼풀 수술 전 알아둘 것", "sub_text": "붓기와 회복 기간", "is_bookmark": false, "scheme": "babi://talks/24"},
    {"id": 532, "type": "info.cell", "title": "코 성형 회복 가이드", "sub_text": "수술 후 첫 주", "is_bookmark": true, "scheme": "babi://talks/21"}
  ],
  "infos?is_bookmark=true": {"data": [{"id": 532, "type": "info.cell", "title": "코 성형 회복 가이드", "sub_text": "수술 후 첫 주",
    "is_bookmark": true, "scheme": "babi://talks/21"}], "meta": {"pagination": {"total": 1}}},
  "infos/count": {"data": {"total_info_count": 2, "bookmark_info_count": 1}},
  "chats": [
    {"id": 2, "type": "chat.cell", "scheme": "babi://chats/2", "text": "상담 예약 가능한가요?", "is_unread": true, "updated_at": "2026-12-14 12:00:00",
      "sender": {"data": {"id": 2, "name": "visitor", "image": ""}}}
  ],
  "chats/2": [
    {"id": 521, "type": "message.text", "text": "상담 예약 가능한가요?", "created_at": "2026-12-14 12:00:00", "timestamp": 1797217200,
      "sender": {"data": {"id": 2, "name": "visitor", "image": ""}}}
  ],
  "users/me/blocked_users": [
    {"id": 3, "type": "user.cell", "name": "blocked_user", "image": ""}
  ],
  "users/3": {"data": {"id": 3, "type": "user.cell", "name": "blocked_user", "level": 1, "image": "", "is_chat_blocked": true}},
  "reviews/categories/1010100": [
    {"id": 701, "type": "review.cell", "scheme": "babi://reviews/701", "text": "쌍꺼풀 3개월차 후기입니다.",
      "category_names": ["눈성형"], "rating": 5, "created_at": "2026-12-05 10:00:00",
      "like_count": 3, "comment_count": 0, "view_count": 20, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "images": {"data": [{"id": "7011", "type": "image", "image": "https://img.example/reviews/701-1.jpg", "small_image": "https://img.example/reviews/701-1.jpg"},
        {"id": "7012", "type": "image", "image": "https://img.example/reviews/701-2.jpg", "small_image": "https://img.example/reviews/701-2.jpg"}]},
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "ugc_box/reviews/31": {"data": {"id": 31, "type": "review.detail", "scheme": "babi://reviews/31",
    "text": "상담이 친절했고 결과도 만족합니다.", "category_names": ["눈"], "rating": 5, "created_at": "2026-11-20 09:30:00",
    "like_count": 4, "comment_count": 1, "view_count": 40, "scrap_count": 1, "is_liked": false, "is_scraped": false,
    "images": {"data": [{"id": "3101", "type": "image", "image": "https://img.example/reviews/31-1.jpg", "small_image": "https://img.example/reviews/31-1.jpg"},
      {"id": "3102", "type": "image", "image": "https://img.example/reviews/31-2.jpg", "small_image": "https://img.example/reviews/31-2.jpg"},
      {"id": "3103", "type": "image", "image": "https://img.example/reviews/31-3.jpg", "small_image": "https://img.example/reviews/31-3.jpg"},
      {"id": "3104", "type": "image", "image": "https://img.example/reviews/31-4.jpg", "small_image": "https://img.example/reviews/31-4.jpg"}]},
    "user": {"data": {"id": 1, "name": "tester"}}}},
  "hospitals/61/reviews": [
    {"id": 702, "type": "review.cell", "scheme": "babi://reviews/702", "text": "병원 후기: 원장님이 꼼꼼해요",
      "category_names": ["코성형"], "rating": 5, "created_at": "2026-12-06 10:00:00",
      "like_count": 0, "comment_count": 0, "view_count": 5, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "reviews/event": [
    {"id": 703, "type": "asked_event.cell", "ask_id": "703", "event_id": "51", "hospital_id": "61", "name": "쌍꺼풀 이벤트",
      "hospital_name": "예시 성형외과", "region": "강남", "image": "", "asked_at": "2026-11-01 10:00:00"}
  ],
  "side_effect_reviews": [
    {"id": 35, "type": "side_effect_review.cell", "scheme": "babi://side_effect_reviews/35", "text": "코 수술 후 염증이 생겼어요",
      "categories": ["코"], "subcategories": ["코끝"], "created_at": "2026-12-07 10:00:00", "hospital_name": "예시 성형외과",
      "like_count": 0, "view_count": 3, "is_liked": false, "is_scraped": false, "is_mine": false,
      "images": [{"id": "351", "type": "image", "image": "https://img.example/side_effects/35-1.jpg", "small_image": "https://img.example/side_effects/35-1.jpg"},
        {"id": "352", "type": "image", "image": "https://img.example/side_effects/35-2.jpg", "small_image": "https://img.example/side_effects/35-2.jpg"},
        {"id": "353", "type": "image", "image": "https://img.example/side_effects/35-3.jpg", "small_image": "https://img.example/side_effects/35-3.jpg"},
        {"id": "354", "type": "image", "image": "https://img.example/side_effects/35-4.jpg", "small_image": "https://img.example/side_effects/35-4.jpg"}],
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "prepayment_events/coupon/book/reviews/704": {"data": {"is_single_coupon": true, "is_mine": false,
    "prepayment_event": {"data": {"id": 705, "type": "prepayment_event.cell", "name": "앱결제 슈링크 이벤트", "price": 200000,
      "discount_price": 99000, "image": ""}},
    "coupon_reviews": {"data": [
      {"id": 704, "type": "prepayment_event_review.detail", "text": "앱결제로 예약하니 편했어요", "score": 5,
        "rating": {"coupon_name": "슈링크 100샷 1회", "used_at": "2026-12-07", "prepayment_event_view_count": 12},
        "created_at": "2026-12-08 10:00:00", "user": {"data": {"id": 2, "name": "visitor"}}}]}}},
  "blind/prepayment_events/reviews/704": {"data": {"is_single_coupon": true, "is_mine": false,
    "prepayment_event": {"data": {"id": 705, "type": "prepayment_event.cell", "name": "앱결제 슈링크 이벤트", "price": 200000,
      "discount_price": 99000, "image": ""}},
    "coupon_reviews": {"data": [
      {"id": 704, "type": "prepayment_event_review.detail", "text": "앱결제로 예약하니 편했어요", "score": 5,
        "rating": {"coupon_name": "슈링크 100샷 1회", "used_at": "2026-12-07", "prepayment_event_view_count": 12},
        "created_at": "2026-12-08 10:00:00", "user": {"data": {"id": 2, "name": "visitor"}}}]}}},
  "prepayment_events/reviews/704": {"data": {"id": 704, "type": "prepayment_event_review.detail", "text": "앱결제로 예약하니 편했어요",
    "score": 5, "coupon_book_name": "슈링크 100샷 1회", "used_at": "2026-12-07", "first_write_at": "2026-12-08",
    "created_at": "2026-12-08 10:00:00", "user": {"data": {"id": 2, "name": "visitor"}}}},
  "prepayment_events/301": {"data": {"id": 301, "type": "prepayment_event.detail", "scheme": "babi://prepayment_events/301",
    "name": "앱결제 울쎄라 이벤트", "description": "울쎄라 300샷", "price": 1500000, "discount_price": 890000, "image": "",
    "is_prepayment": true, "is_liked": false, "hospital_name": "예시 성형외과",
    "hospital_data": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구", "is_live": true}},
    "payment_options": {"data": [{"id": "311", "name": "울쎄라 300샷 1회", "price": 1500000, "discount_price": 890000,
      "payment_price": 890000, "discount_rate": 40, "available_purchase": true}]}, "events": {"data": []}}},
  "prepayment_events/301/questions": [
    {"id": 601, "type": "prepayment_event_qna.cell", "category": "가격", "title": "마취 비용이 포함인가요?",
      "question": "마취 비용도 이벤트 가격에 포함되나요?", "question_date": "2026-12-10 10:00:00",
      "answer": "네, 포함된 가격입니다.", "answer_date": "2026-12-11 10:00:00", "is_mine": true},
    {"id": 602, "type": "prepayment_event_qna.cell", "category": "예약", "title": "주말 예약도 되나요?",
      "question": "토요일에도 시술 예약이 가능한가요?", "question_date": "2026-12-09 10:00:00", "is_mine": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "users/me/prepayment_events/questions/601": {"data": [
    {"id": 601, "type": "prepayment_event_qna.cell", "category": "가격", "title": "마취 비용이 포함인가요?",
      "question": "마취 비용도 이벤트 가격에 포함되나요?", "question_date": "2026-12-10 10:00:00",
      "answer": "네, 포함된 가격입니다.", "answer_date": "2026-12-11 10:00:00", "is_mine": true}]},
  "prepayment_events/payments/401": {"data": {"id": 401, "merchant_uid": "merchant_401", "purchased_at": "2026-12-10 10:00:00",
    "payment_method": "카드", "card_name": "신한카드", "card_number": "5310****1234", "card_payment_type": "일시불",
    "before_price": 2100000, "discount_price": 760000, "payment_price": 1340000,
    "refund_scheme": "babi://prepayment_events/payments/401/refund",
    "prepayment_event": {"data": {"id": 301, "type": "prepayment_event.cell", "name": "앱결제 울쎄라 이벤트", "price": 1500000,
      "discount_price": 890000, "image": "", "hospital_name": "예시 성형외과"}},
    "payment_options": {"data": [{"id": "411", "name": "울쎄라 300샷 1회", "price": 1500000, "discount_price": 890000,
      "payment_price": 890000, "total_count": 1, "available_count": 1, "refundable": true},
      {"id": "412", "name": "울쎄라 300샷 추가 1회", "price": 1500000, "discount_price": 890000, "payment_price": 890000,
        "total_count": 1, "available_count": 0, "refunded_count": 1, "refundable": false, "status": "full_refund"},
      {"id": "413", "name": "울쎄라 100샷 3회", "price": 600000, "discount_price": 450000, "discounted_price": 450000, "payment_price": 450000,
        "option_count": 3, "option_unit_price": 150000, "total_count": 3, "available_count": 3, "refundable": true}]},
    "payment_user": {"data": {"name": "tester", "phone_number": "01012345678"}}}},
  "users/me/payments": [
    {"id": 401, "type": "prepayment_event_payment.cell", "scheme": "babi://prepayment_events/payments/401", "payment_name": "앱결제 울쎄라 이벤트",
      "merchant_uid": "merchant_401", "purchased_at": "2026-12-10 10:00:00", "payment_price": 1340000,
      "prepayment_event": {"data": {"id": 301, "type": "prepayment_event.cell", "name": "앱결제 울쎄라 이벤트", "image": ""}}}
  ],
  "users/me/coupon_book": [
    {"id": 501, "type": "prepayment_coupon_book.cell", "scheme": "babi://prepayment_events/coupon/book/501",
      "name": "울쎄라 300샷 시술권", "hospital_name": "예시 성형외과", "timg": "", "status": "0",
      "expired_at": "2027-06-30", "used_at": "", "remained_coupon_count": 1}
  ],
  "onsite_payment/list": [
    {"id": 701, "hospital": {"id": 61, "name": "예시 성형외과", "image": "", "scheme": "babi://hospitals/61"}, "refund_price": 0, "payment_status": 1,
      "payment_price": 50000, "purchased_at": "2026-12-12 15:00:00", "merchant_uid": "onsite_701"}
  ],
  "prepayment_events/payments/401/refund": {"data": {"id": 401, "terms": ["미사용 시술권은 전액 환불됩니다."],
    "payment_options": {"data": [{"id": "411", "name": "울쎄라 300샷 1회", "price": 1500000, "discount_price": 890000, "discounted_price": 890000,
      "payment_price": 890000, "total_count": 1, "available_count": 1, "refundable": true},
      {"id": "413", "name": "울쎄라 100샷 3회", "price": 600000, "discount_price": 450000, "discounted_price": 450000, "payment_price": 450000,
        "option_count": 3, "option_unit_price": 150000, "total_count": 3, "available_count": 3, "refundable": true}]}}},
  "events/coupon/book/502": {"data": {"id": 502, "type": "ticket.cell", "remained_coupon_count": 1,
    "name": "보톡스 100유닛 시술권", "hospital_name": "샘플 피부과", "timg": "", "expired_at": "2027-06-30"}},
  "chat_ask/meta/categories": {"image_url": "", "categories": [{"id": 1, "name": "눈"}, {"id": 2, "name": "코"}]},
  "chat_ask/events": [
    {"id": 2201, "type": "event.cell", "scheme": "babi://events/2201", "name": "카톡상담 눈매교정 이벤트",
      "description": "카카오톡으로 바로 상담", "price": 1000000, "discount_price": 690000, "image": "", "is_liked": false}
  ],
  "search_doctors/81/qna": [
    {"id": 72, "type": "qna_doctor_answer.cell", "scheme": "babi://talks/qna/doctor_answer/72", "title": "눈매교정 후 비대칭",
      "text": "3개월은 지켜보시는 게 좋습니다.", "first_write_at": "2026-12-06 10:00:00", "like_count": 0, "is_liked": false,
      "doctor": {"data": {"id": 81, "name": "김의사", "hospital_name": "예시 성형외과"}}}
  ],
  "search_doctors/81": {"data": {"id": 81, "type": "search_doctor.detail", "scheme": "babi://search_doctors/81", "name": "김의사", "position": "원장",
    "hospital_name": "예시 성형외과", "review_score": 4.6, "review_count": 1, "is_liked": false, "hospital": {"data": {"id": 61, "name": "예시 성형외과"}}}},
  "talks/meta/subcategories?category_id=74": [],
  "talks/meta/subcategories?category_id=11": [],
  "event_ask_memo/categories/1010200": [
    {"id": 3101, "type": "event_ask_memo.cell.large", "scheme": "babi://event_ask_memo/3101", "text": "코끝 상담 다녀왔어요", "category": "코끝",
      "hospital_name": "예시 성형외과", "event_name": "코끝 성형 이벤트", "region": "강남역", "location_id": "71", "star_score": 4, "real_price": 2500000, "event_price": 2500000,
      "first_write_at": "2026-12-06 14:00:00", "like_count": 2, "reply_count": 1, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "event_ask_memo/3101": {"data": {"id": 3101, "type": "event_ask_memo.detail", "scheme": "babi://event_ask_memo/3101",
    "text": "코끝 상담 다녀왔어요", "category": "코끝", "hospital_name": "예시 성형외과", "event_name": "코끝 성형 이벤트", "region": "강남역",
    "star_score": 4, "real_price": 2500000, "event_price": 2500000, "first_write_at": "2026-12-06 14:00:00", "like_count": 2, "reply_count": 1,
    "is_liked": false, "is_scraped": false, "user": {"data": {"id": 2, "name": "visitor"}}}},
  "face_analysis/upload-url": {"upload_url": "face_analysis/uploads/face_image.jpg", "method": "PUT", "headers": {"Content-Type": "image/jpeg"},
    "s3_key": "face_analysis/2026/face_image.jpg", "expires_in": 600},
  "face_analysis/uploads/face_image.jpg": {},
  "face_analysis/analyses": {"request_id": "fa-1", "persona": {"key": "actor", "label": "청순한 배우상",
      "hashtags": ["#맑은눈", "#곧은코"], "similarity_score": 87},
    "analysis": {"overlay_image_url": "", "summary": "눈매가 또렷하고 콧대가 곧은 얼굴이에요",
      "symmetry": {"score": 82}, "proportion": {"score": 78}, "face_shape": {"label": "계란형", "score": 80},
      "eyes": {"label": "큰 눈", "score": 85}, "nose": {"label": "곧은 코", "score": 76}, "lips": {"label": "도톰한 입술", "score": 74}},
    "recommendations": {"solutions": [{"solution_name": "코끝 라인 정리", "procedures": ["코끝성형", "콧볼축소"]}]}},
  "points_promotion/earn?promotion_code=103": {"is_eligible": true, "point_amount": 1000, "description": "시술 포인트 적립"},
  "points_promotion/earn?promotion_code=104": {"is_eligible": false, "point_amount": 500, "description": "축하 포인트 적립"},
  "search/history": {"keywords": ["코끝성형", "리프팅"]},
  "search/relations": {"코끝성형": ["콧볼축소"], "botox": ["botox 가격"], "리프팅": ["울쎄라", "슈링크"], "쌍꺼풀": ["눈매교정", "자연유착"]},
  "search/trending": {"updated_at": "2026-12-15 09:00:00", "keyword_rank": [{"rank": 1, "prev_rank": 2, "name": "botox"}]},
  "search": [
    {"id": 2204, "type": "event.cell", "scheme": "babi://events/2204", "name": "botox 100유닛 이벤트",
      "description": "사각턱 보톡스", "price": 99000, "discount_price": 49000, "image": "", "is_liked": false}
  ],
  "detail/search": [
    {"id": 2202, "type": "event.cell", "scheme": "babi://events/2202", "name": "botox 검색 결과 이벤트",
      "description": "이마 보톡스", "price": 120000, "discount_price": 69000, "image": "", "is_liked": false}
  ],
  "scheme_list": [
    {"id": 2203, "type": "event.cell", "scheme": "babi://events/2203", "name": "이번 주 인기 리프팅 이벤트",
      "description": "울쎄라 300샷", "price": 990000, "discount_price": 590000, "image": "", "is_liked": false}
  ],
  "hospitals/categories/1010100": [
    {"id": 9101, "type": "hospital.cell.sm", "scheme": "babi://hospitals/9101", "name": "눈빛 성형외과", "category_id": "1010101",
      "address": "서울 강남구 신사동", "review_score": 4.9, "review_count": 12, "like_count": 5, "is_liked": false}
  ],
  "search_doctors/categories/1010100": [
    {"id": 9111, "type": "search_doctor.cell", "scheme": "babi://search_doctors/9111", "name": "박눈매", "category_id": "1010102",
      "hospital_name": "눈빛 성형외과", "hospital_location": "신사", "review_score": 4.8, "review_count": 7, "is_liked": false}
  ],
  "hospitals/9101/defamation": {"data": {"name": "눈빛 성형외과", "defamation_count": 3, "restore_count": 1,
    "defamation_notice": "허위 게시물 신고가 접수된 병원이에요.", "total_defamation_hospital_count": 20, "total_defamation_count": 45,
    "rank": 2, "is_rank_notice": false, "items": {"data": [
      {"rank": 1, "hospital_name": "다른 의원", "defamation_count": 5, "is_defamation_hospital": false},
      {"rank": 2, "hospital_name": "눈빛 성형외과", "defamation_count": 3, "is_defamation_hospital": true}]}}},
  "hospitals/alerts/defamation": {"message": "권리침해 신고가 접수된 게시물은 정보통신망법에 따라 최대 30일간 블라인드돼요. 소명이 확인되면 다시 게시돼요.",
    "popup": {"title": "블라인드 안내"}},
  "search_doctors/9111": {"data": {"id": 9111, "type": "search_doctor.detail", "scheme": "babi://search_doctors/9111", "name": "박눈매",
    "hospital_name": "눈빛 성형외과", "review_score": 4.8, "review_count": 7, "is_liked": false}},
  "search_doctors/9111/tabs": [{"id": "reviews", "name": "후기", "scheme": "babi://search_doctors/9111/reviews"}],
  "search_doctors/9111/home": {"data": {"id": 9111, "type": "search_doctor.detail", "scheme": "babi://search_doctors/9111", "name": "박눈매",
    "hospital_name": "눈빛 성형외과", "review_score": 4.8, "review_count": 7, "is_liked": false,
    "hospital": {"data": {"id": 9101, "type": "hospital.cell.sm", "scheme": "babi://hospitals/9101", "name": "눈빛 성형외과", "address": "서울 강남구 신사동"}}}},
  "hospitals/9101/youtubes": [
    {"id": 9131, "type": "youtube.cell", "title": "눈빛 쌍꺼풀 수술 과정", "description": "원장님이 직접 설명해요",
      "video_id": "ytNunbit01", "thumbnails": ""}
  ],
  "users/me/ask": [
    {"id": 9112, "type": "search_doctor.cell", "scheme": "babi://search_doctors/9112", "name": "최상담",
      "hospital_name": "눈빛 성형외과", "hospital_location": "신사", "review_score": 4.7, "review_count": 3, "is_liked": false}
  ],
  "onemindoctors/meta/categories?is_list=true": {"categories": [{"id": "9201", "name": "눈 영상"}]},
  "onemindoctors": [
    {"id": 9301, "type": "one_min_doctor.cell", "scheme": "babi://onemindoctors/9301", "title": "쌍꺼풀 붓기 1분 정리",
      "category_name": "눈 영상", "video_path": "https://video.example/onemindoctors/9301.mp4", "thumbnail": "",
      "views": 120, "favs": 4, "questioner": "tester", "doctor": {"data": {"id": 9111, "name": "박눈매"}}}
  ],
  "onemindoctors/9301": {"data": {"id": 9301, "type": "one_min_doctor.detail", "scheme": "babi://onemindoctors/9301",
    "title": "쌍꺼풀 붓기 1분 정리", "category_name": "눈 영상", "video_path": "https://video.example/onemindoctors/9301.mp4",
    "thumbnail": "", "views": 120, "favs": 4, "questioner": "tester", "doctor": {"data": {"id": 9111, "name": "박눈매"}}}},
  "onemindoctors/9301/related": [
    {"id": 9302, "type": "one_min_doctor.cell", "scheme": "babi://onemindoctors/9302", "title": "붓기 빼는 법",
      "category_name": "눈 영상", "video_path": "https://video.example/onemindoctors/9302.mp4", "thumbnail": "",
      "views": 30, "favs": 1, "questioner": "tester", "doctor": {"data": {"id": 9111, "name": "박눈매"}}}
  ],
  "onemindoctors/9302": {"data": {"id": 9302, "type": "one_min_doctor.detail", "scheme": "babi://onemindoctors/9302",
    "title": "붓기 빼는 법", "category_name": "눈 영상", "video_path": "https://video.example/onemindoctors/9302.mp4",
    "thumbnail": "", "views": 30, "favs": 1, "questioner": "tester", "doctor": {"data": {"id": 9111, "name": "박눈매"}}}},
  "videos/meta/categories?is_list=true": {"categories": [{"id": "9401", "name": "성형 이야기"}]},
  "videos/categories/9401": [
    {"id": 9411, "type": "video.cell", "scheme": "babi://videos/9411", "title": "눈성형 Q&A", "concept": "인터뷰", "youtube_id": "ytStudio9411",
      "play_time": "03:20", "view_count": 50, "image": ""}
  ],
  "videos/9411": {"data": {"id": 9411, "type": "video.detail", "scheme": "babi://videos/9411", "title": "눈성형 Q&A", "concept": "인터뷰",
    "youtube_id": "ytStudio9411", "play_time": "03:20", "view_count": 50, "image": "", "hashtag": "#눈성형"}},
  "channels?": [
    {"title": "공식 채널", "items": {"data": [
      {"text": "유튜브 채널", "image": "", "scheme": "https://www.youtube.com/"},
      {"text": "인스타그램", "image": "", "scheme": "https://www.instagram.com/"}]}}
  ],
  "talks/meta/subcategories?category_id=12": [{"id": 121, "name": "성형"}, {"id": 122, "name": "시술"}],
  "users/me/reviews": [
    {"id": 33, "type": "review.cell", "scheme": "babi://reviews/33", "text": "내가 쓴 코 성형 후기",
      "category_names": ["코"], "rating": 5, "created_at": "2026-12-06 10:00:00",
      "like_count": 0, "comment_count": 0, "view_count": 2, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 1, "name": "tester"}}}
  ]
}
"""

    /** The rest of the seed (a class file holds a string constant of at most 64 KB). */
    private const val MORE_JSON = """
{
  "reservation/event/date?": {"reserve_info": {"10:00": true, "14:00": true, "18:00": false}},
  "reservation/event": {"result": true, "data": {"reserve_id": "81"}},
  "reservation/event?reserve_id=81": {"data": {"title": "예약 신청이 완료되었어요", "description": "병원에서 확인 후 연락드려요",
    "body": "쌍꺼풀 이벤트 12월 예약", "hospital_scheme": "babi://hospitals/11", "reserve_log_scheme": "babi://v7/detail/reservations/71"}},
  "reservation/visit_payment": {"result": true, "data": {"hospital_name": "강남뷰티의원", "hospital_phone": "0212345678",
    "scheme": "babi://v7/detail/reservations/71", "discount_amount": 50000, "minimum_purchase_amount": 300000,
    "expiry_at": "2027-01-15 23:59:59", "reserve_id": "82"}},
  "hospitals/9177/realtalk/cover": {"hospital_name": "바비성형외과", "hospital_banner_image": "", "hospital_real_reviews": 12,
    "is_re_enter": false, "info_type": "search"},
  "prepayment_events/meta/categories": {"categories": [
    {"id": "3301", "name": "리프팅", "subcategories": [{"id": "3311", "name": "울쎄라"}, {"id": "3312", "name": "슈링크"}]}]},
  "prepayment_events/301/payments": {"data": {"id": 301, "merchant_uid": "merchant_9301",
    "terms": ["시술권은 구매일로부터 6개월간 사용할 수 있습니다."],
    "hospital_requests": {"data": [{"id": "1", "text": "상담 전화 먼저 주세요", "write_comment": false}, {"id": "2", "text": "기타 요청사항", "write_comment": true}]},
    "payment_pg": {"data": [{"payment_pg": "html5_inicis", "payment_method": "card", "name": "신용카드", "image": ""}]}}},
  "prepayment_events/payments/complete": {"data": {"payment_result": 1, "payment_result_message": "결제가 완료되지 않았어요",
    "merchant_uid": "merchant_9301"}},
  "prepayment_events/payments/coupon/book/412": {"data": {"id": 412, "refunded_at": "2026-12-12 10:00:00",
    "refund_reason": "일정 변경", "refund_price": 890000, "before_price": 1500000, "discount_price": 610000,
    "payment_price": 890000, "terms": ["미사용 시술권은 전액 환불됩니다."],
    "prepayment_event": {"data": {"id": 301, "type": "prepayment_event.cell", "name": "앱결제 울쎄라 이벤트", "price": 1500000,
      "discount_price": 890000, "image": "", "hospital_name": "예시 성형외과"}},
    "payment_options": {"data": [{"id": "412", "name": "울쎄라 300샷 추가 1회", "price": 1500000, "discount_price": 890000,
      "payment_price": 890000, "total_count": 1, "available_count": 0, "refundable": false, "status": "full_refund"}]}}},
  "prepayment_events/301/question": {"data": {"categories": ["가격", "시술", "예약"],
    "prepayment_event": {"data": {"id": 301, "type": "prepayment_event.cell", "name": "앱결제 울쎄라 이벤트",
      "hospital_name": "예시 성형외과", "image": ""}}}},
  "prepayment_events/coupon/book/reviews?coupon_id=801": {"data": {"is_single_coupon": true,
    "prepayment_event": {"data": {"id": 301, "type": "prepayment_event.cell", "name": "앱결제 울쎄라 이벤트", "price": 1500000,
      "discount_price": 890000, "image": "", "hospital_name": "예시 성형외과"}},
    "coupon_reviews": {"data": [{"id": "801", "type": "prepayment_event_review.cell", "coupon_name": "울쎄라 300샷 1회", "number": 1}]}}},
  "prepayment_events/coupons/801/review": {"data": {"id": "801", "type": "prepayment_event_review.cell",
    "coupon_name": "울쎄라 300샷 1회", "number": 1, "text": ""}},
  "users/me/issued_discount_vouchers?is_usable=true&include_issuable=true&placement=babi_sale": {"data": [
    {"discount_voucher_id": "72", "name": "바비세일 만원 할인", "discount_amount": 10000, "minimum_purchase_amount": 100000,
      "issue_until": "2026-12-31 23:59:59"}]},
  "discount_voucher/time_deal": [
    {"id": "73", "discount_voucher_id": "73", "name": "타임딜 3만원 할인", "discount_amount": 30000, "minimum_purchase_amount": 300000,
      "state": "issuable", "issue_start_datetime": "2026-12-01 10:00:00", "issue_end_datetime": "2027-12-31 23:59:59",
      "discount_voucher_type": "amount", "new_join_scheme": "", "expiry_at": "2027-12-31 23:59:59"}],
  "missions/benefit-summary": {"data": [{"mission_id": 101, "name": "출석 체크하기", "total_point": 100,
    "scheme": "babi://mission/101/bottom_popup?type=progress"}]},
  "home/main-images": {"data": {"images": []}},
  "incubating/sections": {"data": []},
  "favorite_categories?service=SURGERY": {"data": [{"id": "4", "name": "눈"}]},
  "users/regions": [{"id": "71", "name": "강남역"}],
  "category_advertising/categories/4": {"header": {"image_url": "", "is_favorite": false},
    "data": {"data": [], "title": {"title": "눈 추천 병원", "subtitle": ""}}},
  "home/special_event?category_id=4": {"data": {"title": ""}},
  "region_groups/geo_location?": {"id": "71", "name": "강남역"},
  "search/ai/white-sentences": {"data": {"items": ["눈매교정 잘하는 병원 찾아줘"]}},
  "events/51/options": {"data": [
    {"id": 5101, "name": "자연유착 양안", "before_price": 990000, "payment_price": 690000, "discounted_price": 690000, "discount_rate": 30,
      "available_purchase": true}]},
  "surgery_home/popular_events": {"data": [
    {"id": 2301, "type": "event.cell", "scheme": "babi://events/2301", "name": "인기 눈성형 이벤트", "description": "",
      "price": 1500000, "discount_price": 990000, "image": "", "is_liked": false}]},
  "users/check_change_account": {"join_type": "kakao"},
  "invite_friends/info": {"data": {"balance": 12000, "withdraw_money": 10000, "condition": "만 14세 이상", "message": ""}},
  "invite_friends/withdraw": {"message": "출금 신청이 접수되었어요", "data": {"bank_list": ["국민은행", "신한은행"]}},
  "hospitals/categories/1020100": [
    {"id": 9151, "type": "hospital.cell.sm", "scheme": "babi://hospitals/9151", "name": "울쎄라 전문 의원", "category_id": "1020101",
      "address": "서울 강남구 청담동", "review_score": 4.7, "review_count": 4, "like_count": 2, "is_liked": false}
  ],
  "search_doctors/meta/categories": {"categories": {"id": "1010100", "name": "눈성형", "children": [{"id": "1010101", "name": "쌍꺼풀"}]}},
  "search_doctors/categories/1010000": [
    {"id": 9114, "type": "search_doctor.cell", "scheme": "babi://search_doctors/9114", "name": "김쌍꺼풀", "category_id": "1010101",
      "hospital_name": "눈빛 성형외과", "hospital_location": "신사", "review_score": 4.9, "review_count": 5, "is_liked": false}
  ],
  "reviews/doctors": [
    {"id": 9111, "type": "search_doctor.cell", "scheme": "babi://search_doctors/9111", "name": "박눈매",
      "hospital_name": "눈빛 성형외과", "hospital_location": "신사", "review_score": 4.8, "review_count": 7, "is_liked": false}
  ],
  "search_doctors/meta/subject_categories": {"categories": [{"id": "51", "name": "성형외과"}, {"id": "52", "name": "피부과"}]},
  "search_doctors/counseling/subject/61": [
    {"id": 9113, "type": "search_doctor.cell", "scheme": "babi://search_doctors/9113", "name": "한상담",
      "hospital_name": "눈빛 성형외과", "hospital_location": "신사", "review_score": 4.6, "review_count": 2, "is_liked": false}
  ],
  "onsite_payment/1601/request": {"id": 701, "hospital_name": "현장 성형외과", "discount_vouchers": []},
  "onsite_payment/701/payments": {"data": {"id": 701, "hospital_name": "현장 성형외과", "merchant_uid": "merchant_9701",
    "iamport_callback_url": "babi://onsite_payment/701", "before_price": 50000, "discount_price": 0, "payment_price": 50000,
    "payment_pg": {"data": [{"payment_pg": "html5_inicis", "payment_method": "card", "name": "신용카드", "image": ""}]}}},
  "onsite_payment/payments/complete": {"data": {"payment_result": 1, "payment_result_message": "현장 결제가 완료되지 않았어요",
    "merchant_uid": "merchant_9701", "onsite_payment_event": {"data": {"id": 701, "hospital_name": "현장 성형외과"}}}},
  "users/me/event_ask_memos": [
    {"id": 5101, "type": "asked_memo.cell", "ask_id": "5101", "event_id": "52", "hospital_id": "62", "name": "보톡스 이벤트 상담",
      "hospital_name": "샘플 피부과", "region": "신사", "image": "", "asked_at": "2026-12-01 11:00:00",
      "scheme": "babi://event_ask_memo/form?ask_id=5101"}
  ],
  "event_ask_memo/form/meta?ask_id=5101": {"data": {"type": "event_ask_memo.detail", "ask_type": "hospital",
    "doctors": {"data": [{"id": 9115, "type": "search_doctor.cell", "name": "이피부", "position": "원장", "hospital_name": "샘플 피부과"}]},
    "ask_simple": {"data": {"name": "보톡스 이벤트", "hospital_name": "샘플 피부과", "region": "신사", "image": "",
      "price": 100000, "discount_price": 69000}}}},
  "event_ask_memo": [
    {"id": 3101, "type": "event_ask_memo.cell.large", "scheme": "babi://event_ask_memo/3101", "text": "코끝 상담 다녀왔어요", "category": "코끝",
      "hospital_name": "예시 성형외과", "event_name": "코끝 성형 이벤트", "region": "강남역", "location_id": "71", "star_score": 4, "real_price": 2500000, "event_price": 2500000,
      "first_write_at": "2026-12-06 14:00:00", "like_count": 2, "reply_count": 1, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ],
  "event_ask_memo/3101?": {"data": [
    {"id": 3101, "type": "event_ask_memo.detail", "scheme": "babi://event_ask_memo/3101", "text": "코끝 상담 다녀왔어요", "category": "코끝",
      "hospital_name": "예시 성형외과", "event_name": "코끝 성형 이벤트", "region": "강남역", "location_id": "71", "star_score": 4, "real_price": 2500000, "event_price": 2500000,
      "first_write_at": "2026-12-06 14:00:00", "like_count": 2, "reply_count": 1, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ]},
  "events/meta/locations": {"categories": [{"id": "11", "name": "강남"}, {"id": "12", "name": "신사"}]},
  "promotions/categories": {"data": [{"id": "901", "name": "리프팅"}]},
  "promotions/types": {"data": [{"id": "911", "name": "할인"}]},
  "promotions": [
    {"id": 9201, "type": "promotion.cell", "scheme": "babi://promotions/9201", "name": "신사역 리프팅 프로모션",
      "type_name": "할인", "images": [], "categories": [{"id": "901", "name": "리프팅"}],
      "hospital": {"id": 501, "name": "샘플 피부과"}}
  ],
  "favorite_categories?service=TREATMENTS": {"data": [{"id": "5", "name": "리프팅"}]},
  "home/special_event?category_id=5": {"data": {"title": ""}},
  "category_advertising/categories/5": {"header": {"image_url": "", "is_favorite": false},
    "data": {"data": [], "title": {"title": "리프팅 추천 병원", "subtitle": ""}}},
  "treatments_home/popular_events": {"data": [
    {"id": 2311, "type": "event.cell", "scheme": "babi://events/2311", "name": "인기 리프팅 이벤트", "description": "",
      "price": 500000, "discount_price": 290000, "image": "", "is_liked": false}]},
  "events/categories/1?is_kakao_ask=true&sort=popular&service=SURGERY": {"data": [
    {"id": 61, "type": "event.cell", "scheme": "babi://events/61", "name": "카톡상담 쌍꺼풀 이벤트", "description": "", "price": 900000,
      "discount_price": 590000, "image": "", "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false}],
    "meta": {"pagination": {"total": 1, "count": 1, "per_page": 20, "current_page": 1, "total_pages": 1, "links": {}}}},
  "events/61/ask": {"kakao_chat_url": "https://open.kakao.example/o/ask61"},
  "reviews/form/meta?": {"data": {"type": "asked_event.cell", "ask_type": 0, "event_id": "51", "ask_id": "703",
    "hospital_id": "61", "name": "쌍꺼풀 이벤트", "hospital_name": "예시 성형외과", "asked_at": "2026-11-01 10:00:00",
    "region": "강남", "image": "", "price": 690000, "category_name": "쌍꺼풀", "category_depth2": "1", "category_depth3": "11"}},
  "reviews/categories/1010100?sort=recent&has_image=0&service=SURGERY&skinscan_banner=1": {"data": [
    {"id": 704, "type": "review.cell", "scheme": "babi://reviews/704", "text": "어제 쓴 최신 쌍꺼풀 후기예요.",
      "category_names": ["눈성형"], "rating": 4, "created_at": "2026-12-14 10:00:00",
      "like_count": 0, "comment_count": 0, "view_count": 2, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}
  ]},
  "search?type=compare_price&q=botox": {"treatment_tags": [{"id": "5501", "name": "사각턱 보톡스"}, {"id": "5502", "name": "이마 보톡스"}],
    "data": [{"id": 2205, "type": "event.cell", "scheme": "babi://events/2205", "name": "botox 가격비교 최저가 이벤트",
      "description": "사각턱 보톡스 50유닛", "price": 89000, "discount_price": 39000, "image": "", "is_liked": false}]},
  "skincare/recommend/analysis_result": {"meta": {"experiment_type": "A"}, "index": [
    {"order": 1, "name": "pore", "label": "모공", "desc": "모공 고민 1위", "desc_sub1": "상반기 시술", "desc_sub2": "320명 선택",
      "tags": ["모공", "피지"], "contents": [{"label": "이벤트", "url": "babi://skincare/recommend/events?index=pore"}]},
    {"order": 2, "name": "wrinkle", "label": "주름", "desc": "주름 고민 2위", "desc_sub1": "상반기 시술", "desc_sub2": "210명 선택",
      "tags": ["주름"], "contents": [{"label": "이벤트", "url": "babi://skincare/recommend/events?index=wrinkle"}]}
  ]},
  "skincare/recommend/events?index=pore": {"data": [
    {"id": 5901, "type": "event.cell", "scheme": "babi://events/5901", "name": "모공 레이저 이벤트",
      "description": "모공 집중 관리", "price": 150000, "discount_price": 99000, "image": "",
      "start_date": "2026-12-01", "end_date": "2026-12-31", "is_liked": false}
  ]},
  "favorite_categories/5": {"data": {"id": "5", "name": "리프팅", "is_favorite": false}},
  "search_doctors/9113": {"data": {"id": 9113, "type": "search_doctor.detail", "scheme": "babi://search_doctors/9113", "name": "김카톡",
    "position": "원장", "is_kakao": true, "is_ask": true, "hospital_scheme": "babi://hospitals/9101", "doctor_event_id": "9401", "subject": ["쌍꺼풀", "눈매교정"], "review_count": 3,
    "hospital": {"data": {"id": 9101, "name": "눈빛 성형외과"}}, "is_liked": false,
    "bottom_button": {"type": "raw.more", "title": "상담하기", "scheme": "babi://doctor_events/9401/ask/breakaway"}}},
  "comments/best?": {"data": []},
  "reviews/meta/categories": {"categories": [{"id": "1", "name": "눈", "surgery_re": true, "subcategories": [
    {"id": "11", "name": "쌍꺼풀", "parent_id": "1"}, {"id": "12", "name": "눈매교정", "parent_id": "1"}]}]},
  "home/categories/4/tabs?service=SURGERY": [{"id": "event_ranking", "name": "눈 이벤트 랭킹"}],
  // Home, events, asks, reservations, prepayment: each event a list shows has its detail (GetEventDetailUseCase reads the top level).
  "events/52": {"id": 52, "type": "event.detail", "scheme": "babi://events/52", "name": "보톡스 이벤트", "description": "사각턱 보톡스",
    "price": 100000, "discount_price": 49000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/53": {"id": 53, "type": "event.detail", "scheme": "babi://events/53", "name": "급상승 코필러 이벤트", "description": "코필러 1cc",
    "price": 200000, "discount_price": 99000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "예시 성형외과", "hospital": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구"}}},
  "events/54": {"id": 54, "type": "event.detail", "scheme": "babi://events/54", "name": "추천 울쎄라 이벤트", "description": "울쎄라 300샷",
    "price": 1500000, "discount_price": 890000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/55": {"id": 55, "type": "event.detail", "scheme": "babi://events/55", "name": "첫방문 슈링크 이벤트", "description": "슈링크 100샷",
    "price": 150000, "discount_price": 59000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/56": {"id": 56, "type": "event.detail", "scheme": "babi://events/56", "name": "랭킹 보톡스 이벤트", "description": "사각턱 보톡스 50유닛",
    "price": 300000, "discount_price": 150000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/57": {"id": 57, "type": "event.detail", "scheme": "babi://events/57", "name": "최근 본 리프팅 이벤트", "description": "실리프팅",
    "price": 300000, "discount_price": 150000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/58": {"id": 58, "type": "event.detail", "scheme": "babi://events/58", "name": "저장한 코 이벤트", "description": "콧대 필러",
    "price": 300000, "discount_price": 150000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "예시 성형외과", "hospital": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구"}}},
  "events/59": {"id": 59, "type": "event.detail", "scheme": "babi://events/59", "name": "저장한 눈 이벤트", "description": "눈밑 지방 재배치",
    "price": 300000, "discount_price": 150000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "예시 성형외과", "hospital": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구"}}},
  "events/60": {"id": 60, "type": "event.detail", "scheme": "babi://events/60", "name": "눈매교정 이벤트", "description": "비절개 눈매교정",
    "price": 1200000, "discount_price": 790000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "예시 성형외과", "hospital": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구"}}},
  "events/61": {"id": 61, "type": "event.detail", "scheme": "babi://events/61", "name": "카톡상담 쌍꺼풀 이벤트", "description": "카카오톡 상담",
    "price": 900000, "discount_price": 590000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "예시 성형외과", "hospital": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구"}}},
  "events/82": {"id": 82, "type": "event.detail", "scheme": "babi://events/82", "name": "기획전 쁘띠 이벤트", "description": "겨울 기획전",
    "price": 200000, "discount_price": 99000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/83": {"id": 83, "type": "event.detail", "scheme": "babi://events/83", "name": "광고 윤곽 이벤트", "description": "3D 윤곽",
    "price": 5000000, "discount_price": 3900000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "예시 성형외과", "hospital": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구"}}},
  "events/85": {"id": 85, "type": "event.detail", "scheme": "babi://events/85", "name": "기획전 울쎄라 이벤트", "description": "리프팅 기획전",
    "price": 900000, "discount_price": 590000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/89": {"id": 89, "type": "event.detail", "scheme": "babi://events/89", "name": "큐레이션 피부 이벤트", "description": "피부 관리",
    "price": 200000, "discount_price": 120000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/2101": {"id": 2101, "type": "event.detail", "scheme": "babi://events/2101", "name": "눈매교정 랭킹 1위 이벤트", "description": "비절개 눈매교정",
    "price": 1200000, "discount_price": 890000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "눈빛 성형외과", "hospital": {"data": {"id": 9101, "name": "눈빛 성형외과", "address": "서울 강남구 신사동"}}},
  "events/2102": {"id": 2102, "type": "event.detail", "scheme": "babi://events/2102", "name": "자연유착 쌍꺼풀 이벤트", "description": "자연유착",
    "price": 900000, "discount_price": 590000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "눈빛 성형외과", "hospital": {"data": {"id": 9101, "name": "눈빛 성형외과", "address": "서울 강남구 신사동"}}},
  "events/2111": {"id": 2111, "type": "event.detail", "scheme": "babi://events/2111", "name": "강남역 코필러 이벤트", "description": "강남역 근처 병원",
    "price": 300000, "discount_price": 150000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "예시 성형외과", "hospital": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구"}}},
  "events/2201": {"id": 2201, "type": "event.detail", "scheme": "babi://events/2201", "name": "카톡상담 눈매교정 이벤트", "description": "카카오톡으로 바로 상담",
    "price": 1000000, "discount_price": 690000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "눈빛 성형외과", "hospital": {"data": {"id": 9101, "name": "눈빛 성형외과", "address": "서울 강남구 신사동"}}},
  "events/2202": {"id": 2202, "type": "event.detail", "scheme": "babi://events/2202", "name": "botox 검색 결과 이벤트", "description": "이마 보톡스",
    "price": 120000, "discount_price": 69000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/2203": {"id": 2203, "type": "event.detail", "scheme": "babi://events/2203", "name": "이번 주 인기 리프팅 이벤트", "description": "울쎄라 300샷",
    "price": 990000, "discount_price": 590000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/2204": {"id": 2204, "type": "event.detail", "scheme": "babi://events/2204", "name": "botox 100유닛 이벤트", "description": "사각턱 보톡스",
    "price": 99000, "discount_price": 49000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/2205": {"id": 2205, "type": "event.detail", "scheme": "babi://events/2205", "name": "botox 가격비교 최저가 이벤트", "description": "사각턱 보톡스 50유닛",
    "price": 89000, "discount_price": 39000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "예시 성형외과", "hospital": {"data": {"id": 61, "name": "예시 성형외과", "address": "서울 강남구"}}},
  "events/2301": {"id": 2301, "type": "event.detail", "scheme": "babi://events/2301", "name": "인기 눈성형 이벤트", "description": "눈성형",
    "price": 1500000, "discount_price": 990000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "눈빛 성형외과", "hospital": {"data": {"id": 9101, "name": "눈빛 성형외과", "address": "서울 강남구 신사동"}}},
  "events/2311": {"id": 2311, "type": "event.detail", "scheme": "babi://events/2311", "name": "인기 리프팅 이벤트", "description": "리프팅",
    "price": 500000, "discount_price": 290000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/5901": {"id": 5901, "type": "event.detail", "scheme": "babi://events/5901", "name": "모공 레이저 이벤트", "description": "모공 집중 관리",
    "price": 150000, "discount_price": 99000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "샘플 피부과", "hospital": {"data": {"id": 62, "name": "샘플 피부과", "address": "서울 서초구"}}},
  "events/9121": {"id": 9121, "type": "event.detail", "scheme": "babi://events/9121", "name": "눈빛 쌍꺼풀 이벤트", "description": "매몰법",
    "price": 800000, "discount_price": 490000, "image": "", "is_live": true, "is_liked": false, "hospital_name": "눈빛 성형외과", "hospital": {"data": {"id": 9101, "name": "눈빛 성형외과", "address": "서울 강남구 신사동"}}},
  "reviews/categories/popular?has_image=1&concerns[]=3010100&service=TREATMENTS&skinscan_banner=1": {"data": [
    {"id": 701, "type": "review.cell", "scheme": "babi://reviews/701", "text": "쌍꺼풀 3개월차 후기입니다.",
      "category_names": ["눈성형"], "rating": 5, "created_at": "2026-12-05 10:00:00",
      "like_count": 3, "comment_count": 0, "view_count": 20, "scrap_count": 0, "is_liked": false, "is_scraped": false,
      "user": {"data": {"id": 2, "name": "visitor"}}}]},
  "treatment_event_rankings/4": {"data": {"category_name": "보톡스", "title": "보톡스 이벤트 랭킹", "description": "이번 주 많이 찾은 보톡스 이벤트",
    "image": "", "tags": ["사각턱", "이마"]}},
  "treatment_event_rankings/4/events": [
    {"id": 56, "type": "event.cell", "scheme": "babi://events/56", "name": "랭킹 보톡스 이벤트", "description": "", "price": 300000, "discount_price": 150000, "image": "", "is_liked": true}
  ],
  "hospital_events/61/ask/breakaway": {"data": {"hospital_event": {"id": 61, "type": "hospital.cell.sm", "name": "예시 성형외과", "region": "강남",
    "major_categories": "눈,코", "categories": "리프팅"}, "breakaway": {"phone": null, "atime": null, "body_parts": null, "note": null}}},
  "doctor_events/9401/ask/breakaway": {"data": {"doctor_event": {"id": 9113, "type": "search_doctor.detail", "name": "김카톡", "position": "원장",
    "subject": ["쌍꺼풀", "눈매교정"], "hospital": {"data": {"id": 9101, "name": "눈빛 성형외과", "region": "신사"}}},
    "breakaway": {"phone": null, "atime": null, "body_parts": null, "note": null}}},
  "events/categories/3": [
    {"id": 301, "type": "prepayment_event.cell", "scheme": "babi://prepayment_events/301", "name": "앱결제 울쎄라 이벤트", "description": "울쎄라 300샷",
      "price": 1500000, "discount_price": 890000, "image": "", "hospital_name": "예시 성형외과", "is_liked": false}
  ],
  "prepayment_events/coupon/book/501": {"data": {"id": 501, "type": "prepayment_event.coupon.book", "name": "울쎄라 300샷 시술권",
    "hospital_name": "예시 성형외과", "hospital_phone": "0212345678", "hospital_scheme": "babi://hospitals/61", "timg": "", "status": "0", "expired_at": "2027-06-30", "remained_coupon_count": 1}},
  "prepayment_events/coupon/book/501/coupon/list": {"total_coupon_count": 1, "available_coupon_count": 1, "data": [
    {"id": 901, "type": "prepayment_coupon.cell", "coupon_name": "울쎄라 300샷 1회", "coupon_number": "1회차", "sequence": 1, "status": "0",
      "status_str": "사용가능", "expired_at": "2027-06-30", "code": "1234"}]},
  "users/me/coupon/book/meta/red/dot": {"data": {"available_red_dot": false, "complete_red_dot": true}},
  "users/me/prepayment_events/questions": [
    {"id": 601, "type": "prepayment_event_qna.cell", "scheme": "babi://users/me/prepayment_events/questions/601", "category": "가격",
      "title": "마취 비용이 포함인가요?", "question": "마취 비용도 이벤트 가격에 포함되나요?", "question_date": "2026-12-10 10:00:00",
      "answer": "네, 포함된 가격입니다.", "answer_date": "2026-12-11 10:00:00", "is_mine": true}
  ]
}
"""

    /** A fresh copy of the seed, with the listed reviews' "user" and the status pointing at the one users/me. */
    fun load(): Map<String, JsonElement> {
        val seed = JsonParser.parseString(JSON).asJsonObject
        JsonParser.parseString(MORE_JSON).asJsonObject.entrySet().forEach { seed.add(it.key, it.value) }
        val me = seed.getAsJsonObject("users/me").getAsJsonObject("data")
        seed.getAsJsonObject("status").getAsJsonObject("data").add("user", JsonObject().apply { add("data", me) })
        // A coupon is one record: the coupons a book lists are the ones used at prepayment_events/coupon/{id}.
        seed.add("prepayment_events/coupon", JsonArray().apply { addAll(seed.getAsJsonObject("prepayment_events/coupon/book/501/coupon/list").getAsJsonArray("data")) })
        for (path in listOf("reviews")) {
            seed.getAsJsonArray(path).forEach { it.asJsonObject.add("user", JsonObject().apply { add("data", me) }) }
        }
        listOf(hospitalPages(9101, "눈빛 성형외과", "서울 강남구 신사동", "신사", "0211112222", 4.9, 5),
            hospitalPages(61, "예시 성형외과", "서울 강남구", "강남", "0212345678", 4.8, 3)).forEach { pages ->
            JsonParser.parseString(pages).asJsonObject.entrySet().forEach { seed.add(it.key, it.value) }
        }
        // Review 31 is the signed-in user's own; the user's public profile (users/1) is the user.
        seed.getAsJsonArray("users/me/reviews").add(seed.getAsJsonArray("reviews")[0])
        seed.add("users/1", JsonObject().apply { add("data", me) })
        linkUsers(seed)
        return seed.entrySet().associate { it.key to it.value }
    }

    /** A hospital's detail (babi://hospitals/{id}), as the hospital page reads it; the stand-in answers its tabs and home. */
    private fun hospitalPages(id: Int, name: String, address: String, region: String, tel: String, score: Double, likes: Int) = """
{
  "hospitals/$id": {"data": {"id": $id, "type": "hospital.detail", "scheme": "babi://hospitals/$id", "name": "$name",
    "address": "$address", "location": "$address", "region": "$region", "tel": "$tel", "review_score": $score, "like_count": $likes, "is_liked": false}}
}"""

    /**
     * Gives each user [value] holds (a user.cell, or the data of a "user" or "sender") its profile
     * link, babi://users/{id}, as SchemeHandler routes it, where it has an id and no link yet.
     */
    private fun linkUsers(value: JsonElement, isUser: Boolean = false) {
        if (value.isJsonArray) value.asJsonArray.forEach { linkUsers(it) }
        val item = value.takeIf { it.isJsonObject }?.asJsonObject ?: return
        val id = item.get("id")?.takeUnless { it.isJsonNull }
        if ((isUser || item.get("type") == JsonPrimitive("user.cell")) && id != null && !item.has("scheme")) item.addProperty("scheme", "babi://users/${id.asString}")
        item.entrySet().forEach { (name, child) ->
            val user = child.takeIf { name == "user" || name == "sender" }?.takeIf { it.isJsonObject }?.asJsonObject?.get("data")
            if (user != null) linkUsers(user, true) else linkUsers(child)
        }
    }
}
