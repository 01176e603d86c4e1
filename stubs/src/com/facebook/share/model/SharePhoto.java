// Stand-in for the Facebook SDK's SharePhoto: a photo, with no members.
package com.facebook.share.model;

public class SharePhoto {
}
