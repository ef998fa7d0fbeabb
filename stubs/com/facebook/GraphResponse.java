// Stand-in for Facebook's GraphResponse (Facebook login is not rebuilt): handed to a Graph request's
// callback beside the JSON it answered with; it holds nothing more.
package com.facebook;

public class GraphResponse {
}
