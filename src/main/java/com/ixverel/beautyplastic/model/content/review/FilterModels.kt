package com.ixverel.beautyplastic.model.content.review
