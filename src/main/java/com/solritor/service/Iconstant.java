/*
 * Holds the base URL that TermsAndCondition puts before product image paths.
 */
package com.solritor.service;

public interface Iconstant {

     String BaseUrl = "https://www.buyback-store.example/";


}
