// Stand-in for the Facebook SDK's SharePhoto (compiled name j): a photo, with no members.
package com.facebook.share.model;

public class j {
}
