package com.ixverel.beautyplastic.networks.models;

/**
 * The pagination part of a list's meta. Nothing reads it through this class; the list screens
 * read meta.pagination from the raw JSON.
 */
public class Pagination {
}
