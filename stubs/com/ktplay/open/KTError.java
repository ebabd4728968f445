// Stand-in for the KTPlay social service.
package com.ktplay.open;

public class KTError {
}
