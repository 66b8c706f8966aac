{"易小车":{"dataSource":[]},"易小妹":{"dataSource":[]}}
